package app.live.core.ui.home.adapter;

import com.branezo.liveapp.ui.home.sub_activity.SearchActivity;

import app.core.base.ui.search.history.SearchHistoryHandler;

/**
 * The search screen's history click listener: the SearchHistoryHandler for that screen.
 */
public class HistoryClickListener extends SearchHistoryHandler {

    public HistoryClickListener(SearchActivity host) {
        super(host);
    }
}
