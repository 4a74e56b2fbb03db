/*
 * Checks CoinDetailActivity's paged list of coin rewards against the test server: fifteen records
 * a page, newest first, then load-more, the no-more footer and pull-to-refresh. A second test
 * covers the empty and error states and the retry button. footer() advances the looper two seconds
 * so the refresh footer's title has settled before it is read. stateText() returns null once the
 * state layout no longer holds a message view.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.mine.model.CoinDetailBean;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.common.core.util.ResourceUtils;

public class CoinDetailActivityTest extends ServerTestCase {

    static final String USER = "13800000001";

    static String footer(CoinDetailActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((TextView) ((View) a.mRefreshLayout.getRefreshFooter()).findViewById(ClassicsAbstract.ID_TEXT_TITLE)).getText().toString();
    }

    static String first(CoinDetailActivity a) {
        return ((CoinDetailBean) a.items.get(0)).getTaskName();
    }

    static String stateText(CoinDetailActivity a) {
        TextView message = a.mStateLayout.findViewById(R.id.state_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void recordsNewestFirstFifteenAPageWithLoadMoreNoMoreAndRefresh() {
        login(USER);
        // Sixteen rewards t1 to t16 with amounts 1 to 16 make one more than a page, so the first
        // page runs from t16 down to t2 and load-more fetches only t1.
        for (int i = 1; i <= 16; i++) {
            server.reward(USER, "t" + i, i);
        }
        CoinDetailActivity a = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        waitFor(() -> a.items.size() == 15);
        assertEquals("t16", first(a));
        TextView count = a.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coin_count);
        // The amount is shown with a plus sign, so t16 reads +16.
        assertEquals("+16", count.getText().toString());
        String nothing = ResourceUtils.getString(R.string.srl_footer_nothing);
        // With a record still unfetched, the footer must not say there is nothing more.
        assertNotEquals(nothing, footer(a));

        a.mRefreshLayout.autoLoadMore();
        waitFor(() -> a.items.size() == 16);
        assertEquals("t1", ((CoinDetailBean) a.items.get(15)).getTaskName());
        assertEquals(nothing, footer(a));

        server.reward(USER, "t17", 17);
        // Refresh reloads from the first page and replaces the loaded rows, so t17 leads and the
        // list is back to fifteen.
        a.mRefreshLayout.autoRefresh();
        waitFor(() -> first(a).equals("t17"));
        assertEquals(15, a.items.size());
        assertNotEquals(nothing, footer(a));
    }

    @Test
    public void emptyAndFailedListsShowTheirStatesAndRetryLoadsASinglePage() {
        login(USER);
        CoinDetailActivity empty = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        waitFor(() -> stateText(empty) != null);
        assertEquals(ResourceUtils.getString(R.string.state_empty), stateText(empty));

        // server.down makes requests fail, which brings up the error state.
        server.down = true;
        CoinDetailActivity a = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
        waitFor(() -> stateText(a) != null);
        assertEquals(ResourceUtils.getString(R.string.state_error), stateText(a));
        server.down = false;
        server.reward(USER, "t1", 1);
        // The state button retries; a single record fits in one page, so the footer at once shows
        // nothing more.
        a.mStateLayout.findViewById(R.id.state_button).performClick();
        waitFor(() -> a.items.size() == 1);
        assertEquals(null, stateText(a));
        assertEquals(ResourceUtils.getString(R.string.srl_footer_nothing), footer(a));
    }
}
