/*
 * Checks that the main screen's match tab builds one sub-page per saved navigate entry, ordered by
 * id. Entries are saved out of order with names taken by id. Page 0 must be an AllMatchFragment
 * titled by id 0, and page 2 a SingleMatchFragment whose list, once loaded, holds the one
 * basketball match from the server.
 */
package com.branezo.liveapp.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.home.model.Navigate;
import com.branezo.liveapp.ui.match.model.MatchBean;
import com.branezo.liveapp.ui.match.sub_fragment.AllMatchFragment;
import com.branezo.liveapp.ui.match.sub_fragment.MatchSubFragment;
import com.branezo.liveapp.ui.match.sub_fragment.SingleMatchFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.live.core.util.PrefsHelper;

public class MatchFragmentTest extends ServerTestCase {

    @Test
    public void onePagePerNavigateInIdOrderEachListingItsOwnMatches() {
        List<Navigate> navigates = new ArrayList<>();
        // Ids are saved as 2, 0, 1, so the expected titles only match if the fragment sorts by id.
        for (int id : new int[]{2, 0, 1}) {
            Navigate navigate = new Navigate();
            navigate.setId(id);
            // The name is picked by id, so id 2 gets 篮球 and ends up as page title 2.
            navigate.setName(new String[]{"全部", "足球", "篮球"}[id]);
            navigates.add(navigate);
        }
        // Saved before the activity is built so the match fragment reads this list when it is
        // created.
        PrefsHelper.saveNavigateList(navigates);
        // Page index 1 opens the main screen on its match tab.
        Intent intent = new Intent(MyApplication.instance, MainActivity.class).putExtra("extra_page_index", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem is used to reach the fragment the pager holds at position 1.
        MatchFragment match = (MatchFragment) activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, 1);

        assertEquals(3, match.mViewPager.getAdapter().getCount());
        assertEquals("全部", match.mViewPager.getAdapter().getPageTitle(0));
        assertEquals("篮球", match.mViewPager.getAdapter().getPageTitle(2));
        assertTrue(match.mViewPager.getAdapter().instantiateItem(match.mViewPager, 0) instanceof AllMatchFragment);
        // The page is made current first so its list load starts.
        match.mViewPager.setCurrentItem(2);
        MatchSubFragment basketball = (MatchSubFragment) match.mViewPager.getAdapter().instantiateItem(match.mViewPager, 2);
        assertTrue(basketball instanceof SingleMatchFragment);
        waitFor(() -> !basketball.matchItems.isEmpty());
        assertEquals(1, basketball.matchItems.size());
        assertEquals("湖人", ((MatchBean) basketball.matchItems.get(0)).getHomeName());
    }
}
