/*
 * Exercises SearchActivity against the test server: the hot-word tags, keyword searches, the
 * empty-result state, and the search history kept in the key-value store across restarts. search
 * types a word and fires the keyboard's search action. waitForRooms waits until the result ids
 * equal the expected ones in order. History is listed newest first, and a word searched again
 * moves to the front.
 */
package com.branezo.liveapp.ui.home.sub_activity;

import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.openedRoom;
import static com.branezo.liveapp.ui.home.sub_fragment.AllChannelFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ServerTestCase;
import com.branezo.liveapp.ui.home.model.RoomBean;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;

public class SearchActivityTest extends ServerTestCase {

    static ActivityController<SearchActivity> open() {
        return Robolectric.buildActivity(SearchActivity.class).setup();
    }

    static void search(SearchActivity search, String word) {
        search.editSearch.setText(word);
        search.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static void waitForRooms(SearchActivity search, long... ids) {
        // Compares the whole id array, order included, so a partial or reordered result keeps the
        // wait going; every result item is cast to RoomBean.
        waitFor(() -> Arrays.equals(ids, search.resultItems.stream().mapToLong(r -> ((RoomBean) r).getId()).toArray()));
    }

    @Test
    public void hotWordsShownAndATapSearchesIt() {
        SearchActivity search = open().get();
        // The server gives three hot tags and tag 1 is NBA; tapping it fills the input box,
        // records the word in history and runs the search.
        waitFor(() -> search.hotTagsLayout.getChildCount() == 3);
        assertEquals("NBA", ((TextView) search.hotTagsLayout.getChildAt(1)).getText().toString());
        search.hotTagsLayout.getChildAt(1).performClick();
        waitForRooms(search, 104, 105);
        assertEquals("NBA", search.editSearch.getText().toString());
        assertEquals(Arrays.asList("NBA"), search.historyItems);
        row(search.searchResultRecyclerView, 1).performClick();
        assertEquals(105, openedRoom(shadowOf(search)));
    }

    @Test
    public void searchByAnchorNameThenEmptyResultThenEmptyInput() {
        SearchActivity search = open().get();
        search(search, "阿杰");
        waitForRooms(search, 101);
        search(search, "网球");
        // A search with no rooms puts a message view into the state layout; the lookup stays null
        // until that view exists.
        waitFor(() -> search.stateLayout.findViewById(R.id.state_message) != null);
        assertEquals(ResourceUtils.getString(R.string.empty_search_result),
                ((TextView) search.stateLayout.findViewById(R.id.state_message)).getText().toString());
        // An empty search adds nothing to history, which keeps its two words, newest first.
        search(search, "");
        assertEquals(Arrays.asList("网球", "阿杰"), search.historyItems);
    }

    @Test
    public void historySavedTappedClearedAndStaysClearedAfterRestart() {
        ActivityController<SearchActivity> first = open();
        search(first.get(), "曼城");
        waitForRooms(first.get(), 101);
        search(first.get(), "NBA");
        waitForRooms(first.get(), 104, 105);
        // History must outlive the activity: the second instance starts with both words, newest
        // first.
        first.pause().stop().destroy();

        ActivityController<SearchActivity> second = open();
        SearchActivity search = second.get();
        assertEquals(Arrays.asList("NBA", "曼城"), search.historyItems);
        // Tapping the older entry, 曼城, runs it again and moves it to the front.
        row(search.searchHistoryRecyclerView, 1).performClick();
        waitForRooms(search, 101);
        assertEquals(Arrays.asList("曼城", "NBA"), search.historyItems);
        // The clear button shows remove controls while the section stays visible; two removals at
        // position 0 empty the list, and after destroy the stored key is gone entirely rather than
        // kept as an empty value.
        search.ivClear.performClick();
        assertEquals(View.VISIBLE, search.llSearchHistory.getVisibility());
        row(search.searchHistoryRecyclerView, 0).findViewById(R.id.iv_remove_history).performClick();
        row(search.searchHistoryRecyclerView, 0).findViewById(R.id.iv_remove_history).performClick();
        second.pause().stop().destroy();
        assertNull(KeyValueStore.get("key_search_history"));

        search = open().get();
        assertEquals(0, search.historyItems.size());
        // With no history the whole section is hidden.
        assertEquals(View.GONE, search.llSearchHistory.getVisibility());
    }

    @Test
    public void secondTapOnARemovedHistoryRowIsIgnored() {
        SearchActivity search = open().get();
        search(search, "曼城");
        search(search, "NBA");
        search.ivClear.performClick();
        // The second tap lands on a stale view after NBA, the newest entry, is removed; only 曼城
        // may remain, so each tap removes at most one entry.
        View remove = row(search.searchHistoryRecyclerView, 0).findViewById(R.id.iv_remove_history);
        remove.performClick();
        remove.performClick();
        assertEquals(Arrays.asList("曼城"), search.historyItems);
    }
}
