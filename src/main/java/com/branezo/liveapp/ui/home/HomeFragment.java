/*
 * Builds a tabbed home screen from the Navigate list passed in the fragment arguments under
 * "extra_navigate_list". onCreate reads and sorts that list once, then getFragments makes one
 * ChannelFragment per entry and getTitles one title per entry. Both walk the same list, so tab i
 * pairs fragment i with title i. loadData, onVisible and onTabSelected are left empty.
 */
package com.branezo.liveapp.ui.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseTabsFragment;
import com.branezo.liveapp.ui.home.model.Navigate;
import com.branezo.liveapp.ui.home.sub_fragment.ChannelFragment;

import app.common.core.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends BaseTabsFragment {

    /**
     * Stays null unless onCreate finds arguments holding the key; it is public, so changing it
     * between getFragments and getTitles leaves fragments and titles with different counts.
     */
    public ArrayList<Navigate> navigateList;

    @Override
    public int getLayoutId() {
        return R.layout.fra_vp_home;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            navigateList = getArguments().getParcelableArrayList("extra_navigate_list");
            // Example: ids 3, 1, 2 become 1, 2, 3, and that order fixes the tab order.
            if (navigateList != null) {
                // 按{id}从小到大排序
                Collections.sort(navigateList, (o1, o2) -> o1.getId() - o2.getId());
            }
        }
    }

    @Override
    public List<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // When AppUtils.isEmpty reports the list empty, an empty fragment list is returned
        // instead.
        if (!AppUtils.isEmpty(navigateList)) {

            for (Navigate nav : navigateList) {
                // Each tab's fragment receives its own entry plus the whole sorted list.
                fragments.add(ChannelFragment.newInstance(nav, navigateList));
            }
        }
        return fragments;
    }

    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        // Unlike getFragments, there is no empty or null check here, so navigateList must
        // already be set when titles are requested.
        for (int i = 0; i < navigateList.size(); i++) {
            titles.add(navigateList.get(i).getName());
        }
        return titles;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }


}
