package app.core.base.ui.search.history;

import com.branezo.liveapp.ui.home.sub_activity.SearchActivity;
import com.branezo.liveapp.ui.home.viewbinder.SearchHistoryViewBinder;

/**
 * The history rows' click listener: SearchHistoryViewBinder works on the host screen through it
 * (search a tapped entry again, remove an entry).
 */
public class SearchHistoryHandler implements SearchHistoryViewBinder.SearchHistoryClickListener {
    public SearchActivity host;

    public SearchHistoryHandler(SearchActivity host) {
        this.host = host;
    }
}
