package com.branezo.liveapp.ui.match.sub_fragment;

/**
 * Tab used when the Navigate id is 0. Its refresh and load-more hooks are empty, so the base
 * requests are the only reload.
 */
public class AllMatchFragment extends MatchSubFragment {

    @Override
    public void refreshMatches() {

    }

    @Override
    public void loadMoreMatches() {

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onVisible() {
        super.onVisible();
    }
}
