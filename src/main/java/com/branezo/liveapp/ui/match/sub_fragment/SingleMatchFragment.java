/*
 * Page that newInstance builds for every nonzero Navigate id; both hooks are empty, so reloads
 * come only from the base class's requests.
 */
package com.branezo.liveapp.ui.match.sub_fragment;

public class SingleMatchFragment extends MatchSubFragment {

    @Override
    public void refreshMatches() {

    }

    @Override
    public void loadMoreMatches() {

    }
}
