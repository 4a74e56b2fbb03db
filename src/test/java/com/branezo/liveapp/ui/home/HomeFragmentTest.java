/*
 * Checks that the home pager builds one page for each stored navigate entry, sorted by id whatever
 * the stored order. Each page is titled with its entry's name and gets that entry as an argument.
 * The stored ids here are 2, 0 and 1, so the expected titles run 全部, 足球, 篮球. The id-0 page is an
 * AllChannelFragment and the other two are SingleChannelFragment.
 */
package com.branezo.liveapp.ui.home;

import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.home;
import static org.junit.Assert.assertEquals;

import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.home.model.Navigate;
import com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragment;
import com.branezo.liveapp.ui.home.sub_fragment.ChannelFragment;
import com.branezo.liveapp.ui.home.sub_fragment.SingleChannelFragment;

import org.junit.Test;

import app.common.core.util.KeyValueStore;

public class HomeFragmentTest extends ServerTestCase {

    @Test
    public void onePagePerNavigateInIdOrderWithItsTitle() {
        // The list must be stored before home() builds MainActivity, so that the pager is built
        // from it.
        KeyValueStore.put("key_navigate_list", "[{\"id\":2,\"name\":\"篮球\"},{\"id\":0,\"name\":\"全部\"},{\"id\":1,\"name\":\"足球\"}]");
        HomeFragment home = home();
        assertEquals(3, home.mViewPager.getAdapter().getCount());
        String[] titles = {"全部", "足球", "篮球"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], home.mViewPager.getAdapter().getPageTitle(i));
            ChannelFragment page = (ChannelFragment) home.mFragments.get(i);
            assertEquals(i, ((Navigate) page.getArguments().getParcelable("extra_navigate")).getId());
            assertEquals(i == 0 ? AllChannelFragment.class : SingleChannelFragment.class, page.getClass());
        }
    }
}
