/*
 * Tests MainActivity's tab handling, its press-back-twice exit and its gift download against the
 * server the base class starts. start opens the activity at a page index and runs the main looper,
 * and page finds the fragment the pager is showing. The tab tests check that taps, pager moves and
 * page-index intents keep the selected tab and the page in step, also when the global config hides
 * the score tab.
 */
package com.branezo.liveapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.base.WebViewFragment;
import com.branezo.liveapp.base.model.GlobalConfig;
import com.branezo.liveapp.ui.attention.AttentionFragment;
import com.branezo.liveapp.ui.match.MatchFragment;
import com.branezo.liveapp.ui.live.model.GiftBean;
import com.branezo.liveapp.ui.mine.MineFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.common.core.util.KeyValueStore;
import app.live.core.util.PrefsHelper;

public class MainActivityTest extends ServerTestCase {

    /**
     * extra_page_index picks the opening page; idle runs what the activity posted while starting.
     */
    private MainActivity start(int pageIndex) {
        Intent intent = new Intent(MyApplication.instance, MainActivity.class).putExtra("extra_page_index", pageIndex);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment page(MainActivity activity) {
        // Asks the pager's adapter for the fragment at the current index; for a page already
        // created this returns that same fragment.
        return (Fragment) activity.mViewPager.getAdapter().instantiateItem(activity.mViewPager, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void tabTapsAndSwipesKeepTabAndPageInStep() {
        MainActivity activity = start(0);
        activity.tabAttention.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(activity) instanceof AttentionFragment);
        assertSame(activity.tabAttention, activity.selectedTab);

        // Setting the pager's item directly stands for a swipe: the tab bar must follow the page
        // without any tap.
        activity.mViewPager.setCurrentItem(1);
        assertTrue(page(activity) instanceof MatchFragment);
        assertTrue(activity.tabMatch.isSelected());
        assertFalse(activity.tabAttention.isSelected());

        activity.mViewPager.setCurrentItem(2);
        // Index 2 is the score page, shown as a WebViewFragment.
        assertTrue(page(activity) instanceof WebViewFragment);
        assertSame(activity.tabScore, activity.selectedTab);
    }

    @Test
    public void pageIndexesLandOnTheTabTheyNameWithOrWithoutScoreTab() {
        // With the default config, index 4 opens Mine and index 3 opens Attention.
        assertTrue(page(start(4)) instanceof MineFragment);
        assertTrue(page(start(3)) instanceof AttentionFragment);

        // With showScore false the score page is gone, yet index 4 must still reach Mine and 3
        // Attention, so an index names a tab rather than a pager position.
        GlobalConfig noScore = new GlobalConfig();
        noScore.showScore = false;
        PrefsHelper.saveGlobalConfig(noScore);
        MainActivity activity = start(4);
        assertTrue(page(activity) instanceof MineFragment);
        assertSame(activity.tabMine, activity.selectedTab);
        // An index in onNewIntent must switch both tab and page on an activity that is already
        // running.
        activity.onNewIntent(new Intent().putExtra("extra_page_index", 3));
        assertTrue(page(activity) instanceof AttentionFragment);
        assertSame(activity.tabAttention, activity.selectedTab);
        activity.tabMine.performClick();
        assertTrue(page(activity) instanceof MineFragment);
    }

    @Test
    public void backAsksOnceThenExits() {
        MainActivity activity = start(0);
        // The first back only shows the toast and keeps the activity; a second back right after it
        // finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesANewerGiftListAndEachImageWhereTheGiftPanelReadsIt() {
        start(0);
        // Waits until the gift list is saved and every gift's image exists in the gift folder of
        // the external files dir as id_name.png; a gift with id 7 named Rose would be 7_Rose.png.
        waitFor(() -> {
            if (KeyValueStore.getGifts().isEmpty()) {
                return false;
            }
            for (GiftBean gift : KeyValueStore.getGifts()) {
                if (!new File(MyApplication.instance.getExternalFilesDir("gift"), gift.getId() + "_" + gift.getGiftName() + ".png").isFile()) {
                    return false;
                }
            }
            return true;
        });
        // Four gifts are expected from the server in this setup.
        assertEquals(4, KeyValueStore.getGifts().size());

        // A stored list with version 999 is treated as newer than the server's, so on the second
        // start the app is expected to keep that empty list instead of saving the downloaded one.
        PrefsHelper.prefs.putString("key_local_gift", "{\"version\":999,\"list\":[]}");
        start(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KeyValueStore.getGifts().isEmpty());
    }
}
