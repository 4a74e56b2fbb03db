package app.live.core.ui.home.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.branezo.liveapp.ui.home.sub_activity.SearchActivity;

/**
 * Shows the clear icon only while there is text. Clearing the text drops the results and brings
 * back the hot words and the history.
 */
public class SearchTextWatcher implements TextWatcher {
    public SearchActivity host;

    public SearchTextWatcher(SearchActivity host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            host.ivClear.setVisibility(View.GONE);
            host.resultItems.clear();
            host.searchResultAdapter.notifyDataSetChanged();
            host.stateLayout.showContent();
        } else {
            host.ivClear.setVisibility(View.VISIBLE);
        }
    }
}
