/*
 * Hosts a page of match tabs, one per Navigate entry passed in its arguments. onCreate reads the
 * list and sorts it by id. The base tab class then asks getFragments for pages and getTitles for
 * labels, and both are built from the same sorted list, so tab i gets page i and title i.
 * MatchSubFragment.newInstance picks each page's class from the entry's id.
 */
package com.branezo.liveapp.ui.match;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseTabsFragment;
import com.branezo.liveapp.ui.home.model.Navigate;
import com.branezo.liveapp.ui.match.sub_fragment.MatchSubFragment;

import app.common.core.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 赛事
 */
public class MatchFragment extends BaseTabsFragment {

    /**
     * Set in onCreate from the extra_navigate_list argument; stays null when there are no
     * arguments or no such list.
     */
    public ArrayList<Navigate> navigateList;

    @Override
    public List<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // With a null or empty list, no pages are built and the method returns an empty list.
        if (!AppUtils.isEmpty(this.navigateList)) {
            for (Navigate navigate : this.navigateList) {
                MatchSubFragment fragment = MatchSubFragment.newInstance(navigate);
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    @Override
    public List<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        // There is no empty check here, so the method relies on onCreate having set navigateList.
        for (int i = 0; i < this.navigateList.size(); i++) {
            titles.add(this.navigateList.get(i).getName());
        }
        return titles;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.navigateList = getArguments().getParcelableArrayList("extra_navigate_list");
            if (this.navigateList != null) {
                // Sorts ascending by id: ids 3, 0, 7 become 0, 3, 7, so an id 0 entry, whose page
                // is an AllMatchFragment, comes first.
                Collections.sort(this.navigateList, (o1, o2) -> o1.getId() - o2.getId());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match;
    }

    @Override
    public void onTabSelected(final int position) {

    }

    @Override
    public boolean isLazyLoad() {
        // Returns true; what lazy loading does is decided by BaseTabsFragment.
        return true;
    }

    @Override
    public void onVisible() {

    }
}
