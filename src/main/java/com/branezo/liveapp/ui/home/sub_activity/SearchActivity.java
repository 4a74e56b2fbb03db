/*
 * Drives a search screen: initView wires the history list, the room result grid and the search
 * box, and initData restores saved history, gets the SearchViewModel, observes its hot-word and
 * result LiveData and sends the hot-word request. searchWord reorders the history, then sends a
 * search request. Both requests go through the view model's ApiClient, which is created on first
 * need, and each is registered on the view model under its own fixed key. Every edit to
 * historyItems or resultItems is followed by a notify call on that list's adapter. searchWord uses
 * viewModel, so initData must have run before any search starts.
 */
package com.branezo.liveapp.ui.home.sub_activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.HotWords;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.home.viewbinder.SearchHistoryViewBinder;
import com.branezo.liveapp.ui.home.viewbinder.VideoItemViewBinder;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.youqiu.statelayout.StateLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.live.core.base.BaseActivity;
import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.live.core.ui.home.adapter.HistoryClickListener;
import app.live.core.ui.home.adapter.HotWordsAdapter;
import app.live.core.ui.home.adapter.SearchTextWatcher;
import app.live.core.ui.home.viewmodel.HotWordsCallback;
import app.live.core.ui.home.viewmodel.SearchByWordCallback;
import app.live.core.ui.home.viewmodel.SearchViewModel;
import app.common.core.util.AppUtils;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;

import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

/**
 * Search screen with hot words, a most-recent-first search history capped at 8 entries, and a
 * two-column grid of matching rooms. History is read in initData and written back on every pause
 * (an emptied history removes the stored one).
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.llHotSearch)
    public LinearLayout llHotSearch;
    @BindView(R.id.llSearchHistory)
    public LinearLayout llSearchHistory;
    @BindView(R.id.llSearchResult)
    public LinearLayout llSearchResult;
    @BindView(R.id.searchHistoryRecyclerView)
    public RecyclerView searchHistoryRecyclerView;
    @BindView(R.id.searchResultRecyclerView)
    public RecyclerView searchResultRecyclerView;
    @BindView(R.id.ivClear)
    public ImageView ivClear;
    @BindView(R.id.hotTagsLayout)
    public TagFlowLayout hotTagsLayout;
    @BindView(R.id.stateLayout)
    public StateLinearLayout stateLayout;
    @BindView(R.id.editSearch)
    public EditText editSearch;

    public SearchViewModel viewModel;
    public List<HotWords> hotWords = new ArrayList<>();
    public MultiTypeAdapter searchHistoryAdapter = new MultiTypeAdapter();
    public MultiTypeAdapter searchResultAdapter = new MultiTypeAdapter();
    public Items resultItems = new Items();//房间数据
    public Items historyItems = new Items();//搜索历史数据

    /**
     * A non-Activity context such as an application context has no task to add the activity to, so
     * FLAG_ACTIVITY_NEW_TASK is required there; an Activity context starts it in the caller's
     * task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
    @Override
    public int getTitleResId() {
        return -1;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
    @Override
    public boolean hasTranslucentBar() {
        return true;
    }
    @Override
    public void initView() {
        // History entries are plain Strings drawn by SearchHistoryViewBinder, and their clicks go
        // to a HistoryClickListener that holds this activity.
        searchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SearchHistoryViewBinder searchHistoryViewBinder = new SearchHistoryViewBinder();
        searchHistoryViewBinder.setOnHistoryClickListener(new HistoryClickListener(this));
        searchHistoryAdapter.register(String.class, searchHistoryViewBinder);
        searchHistoryAdapter.setItems(historyItems);
        searchHistoryRecyclerView.setAdapter(searchHistoryAdapter);

        searchResultRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        VideoItemViewBinder viewBinder = new VideoItemViewBinder();
        // Tapping a room in the two-column grid opens its live room by the item's id; the position
        // argument is not used.
        viewBinder.clickListener = (position, item) -> {
            // 打开直播间
            LiveRoomActivity.start(this, item.getId());
        };
        searchResultAdapter.register(RoomBean.class, viewBinder);
        searchResultAdapter.setItems(resultItems);
        searchResultRecyclerView.setAdapter(searchResultAdapter);

        editSearch.requestFocus();//让EditText获取焦点
        editSearch.addTextChangedListener(new SearchTextWatcher(this));
        // Only the IME search action is handled. Returning true consumes it even when the text is
        // empty and no request is sent, while other actions return false so their default handling
        // runs.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = editSearch.getText().toString();
                hideKeyboard();
                if (TextUtils.isEmpty(content)) {//如果内容为空，则不请求
                    return true;
                }
                searchWord(content, false);//搜索Word
                return true;
            }
            return false;
        });
    }
    /**
     * 搜索Word
     */
    public final void searchWord(String word, boolean goTop) {
        // Updates the history, then requests rooms matching word. The history section is made
        // visible on every search, because initData hides it when nothing was stored.
        llSearchHistory.setVisibility(View.VISIBLE);
        boolean alreadyOnTop = false;
        // With goTop false, which both calls shown here pass, an equal entry already in history is
        // removed before the word goes in at index 0, so each word appears once; e.g. history [b,
        // a, c] and word a gives [a, b, c].
        if (!goTop) {
            if (historyItems.size() == 0) {
                historyItems.add(word);
                searchHistoryAdapter.notifyItemInserted(0//位置
                );
            } else {
                int position = -1;//默认 没有在历史中
                for (int i = 0; i < historyItems.size(); i++) {
                    String his = (String) historyItems.get(i);
                    if (word.equals(his)) {
                        position = i;
                        break;
                    }
                }
                // 如果不为-1，说明在历史中有了,那么就移除
                if (position != -1) {
                    // remove(Object) drops the first equal String, which is the entry the loop
                    // above found at position.
                    historyItems.remove(word);
                    searchHistoryAdapter.notifyItemRemoved(position);
                }

                historyItems.add(0, word);
                searchHistoryAdapter.notifyItemInserted(0);
                // Every row from 0 to the end is rebound because the move shifts the positions of
                // the rows in between.
                searchHistoryAdapter.notifyItemRangeChanged(0, historyItems.size());
            }
        } else {
            // With goTop true, any index other than 0 takes the remove-and-reinsert path. When the
            // word is already first, nothing changes and alreadyOnTop skips the trim and scroll
            // below.
            int index = historyItems.indexOf(word);
            if (index != 0) {
                historyItems.remove(word);
                searchHistoryAdapter.notifyItemRemoved(index);

                historyItems.add(0, word);
                searchHistoryAdapter.notifyItemInserted(0);
                searchHistoryAdapter.notifyItemRangeChanged(0, historyItems.size());
            } else {
                alreadyOnTop = true;
            }
        }
        if (!alreadyOnTop) {
            // 最多保留8条历史
            if (historyItems.size() > 8) {
                // Index 0 is newest, so index 8 is the ninth and oldest entry; e.g. eight stored
                // words plus a new one gives nine, and the ninth is dropped. One removal is enough
                // because a search adds at most one entry.
                historyItems.remove(8);
                searchHistoryAdapter.notifyItemRemoved(8);
            }
            searchHistoryRecyclerView.scrollToPosition(0);
        }
        hideKeyboard();
        // Loading is shown before the request. In the shown code, only the showState calls in the
        // searchResultLiveData observer replace it.
        stateLayout.showLoading();

        SearchByWordCallback callback = new SearchByWordCallback(viewModel);
        // The repository is created lazily here and in initData, whichever needs it first.
        if (viewModel.repository == null) {
            viewModel.repository = new ApiClient();
        }
        ApiClient apiClient = viewModel.repository;
        // The request parameters carry only the search word, under the key word. The headers come
        // from the shared ApiClient.
        HashMap params = new HashMap<>();
        params.put("word", word);
        Map headers = apiClient.getHeaders();
        // The callback is both the subscriber and the disposable registered with the view model
        // under REQUEST_SEARCH_BY_WORD.
        apiClient.service.searchByWord(headers, params).compose(RxSchedulers::applySchedulers).subscribe(callback);
        viewModel.addDisposable("REQUEST_SEARCH_BY_WORD", callback);
    }

    @Override
    public void initData() {
        //读取本地存储的历史记录
        String history = KeyValueStore.get("key_search_history");
        Log.w("SearchLog","搜索历史查询" +(history==null?"empty":history) );
        if (history != null) {
            // With the raw List.class, Gson returns the JSON array's elements. onPause saves
            // history as an array of Strings, so the entries come back as Strings, which the
            // String binder and the (String) cast in searchWord need.
            List<String> list = new Gson().fromJson(history, List.class);
            historyItems.addAll(list);
            searchHistoryAdapter.notifyDataSetChanged();
            llSearchHistory.setVisibility(View.VISIBLE);
        } else {
            llSearchHistory.setVisibility(View.GONE);
        }

        // ViewModelProvider returns the view model scoped to this activity. LiveData it already
        // holds is kept by the null checks below rather than replaced.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(SearchViewModel.class);

        // 观察热词搜索结果
        if (viewModel.hotWordsLiveData == null) {
            viewModel.hotWordsLiveData = new MutableLiveData<>();
        }
        // Each non-empty hot-word response replaces hotWords in place and installs a fresh adapter
        // and tag click listener. A null or empty response hides the hot section.
        viewModel.hotWordsLiveData.observe(this, response -> {
            if (response == null || AppUtils.isEmpty(response.getList())) {
                llHotSearch.setVisibility(View.GONE);
                return;
            }

            hotWords.clear();
            hotWords.addAll(response.getList());

            HotWordsAdapter hotWordsAdapter = new HotWordsAdapter(this, hotWords);
            hotTagsLayout.setAdapter(hotWordsAdapter);

            hotTagsLayout.setOnTagClickListener((view, position, parent) -> {
                // The tag position indexes hotWords, the same list the adapter was built from, so
                // it maps to the clicked word.
                String word = hotWords.get(position).getWord();

                editSearch.setText(word);
                // Moving the cursor to the end of the filled-in word makes further typing append
                // to it.
                editSearch.setSelection(word.length());

                searchWord(word, false);
                return true;
            });
            llHotSearch.setVisibility(View.VISIBLE);
        });

        if (viewModel.searchResultLiveData == null) {
            viewModel.searchResultLiveData = new MutableLiveData<>();
        }
        viewModel.searchResultLiveData.observe(this, response -> {
            // On a null or empty result, resultItems is left as it was and only the empty-search
            // image and text are shown.
            if (response == null || AppUtils.isEmpty(response.getList())) {
                String emptyText = ResourceUtils.getString(R.string.empty_search_result);
                // 空状态
                stateLayout.showState(2, R.drawable.ic_empty_search, emptyText, null, null, Collections.emptyList());
                return;
            }
            // Non-empty results replace the grid contents wholesale. The state layout is then
            // switched, with the ids of the hot-search and history sections passed along.
            resultItems.clear();
            resultItems.addAll(response.getList());
            searchResultAdapter.notifyDataSetChanged();

            ArrayList<Integer> emptyViewIds = new ArrayList<>();
            emptyViewIds.add(R.id.llHotSearch);
            emptyViewIds.add(R.id.llSearchHistory);
            // 内容状态
            stateLayout.showState(1, 0, null, null, null, emptyViewIds);
        });

        // Hot words are requested once per initData, with no parameters.
        HotWordsCallback callback = new HotWordsCallback(viewModel);
        // This is the same create-if-missing step as in searchWord, so whichever runs first
        // creates the ApiClient and both requests share it.
        if (viewModel.repository == null) {
            viewModel.repository = new ApiClient();
        }
        ApiClient apiClient = viewModel.repository;
        HashMap params = new HashMap<>();
        Map headers = apiClient.getHeaders();
        // The hot-word request sends an empty parameter map and registers under
        // request_search_hot_words, a different key from the search request's.
        apiClient.service.getHotWords(headers, params).compose(RxSchedulers::applySchedulers).subscribe(callback);
        viewModel.addDisposable("request_search_hot_words", callback);
    }
    /**
     * 隐藏软键盘
     */
    public final void hideKeyboard() {
        // hideSoftInputFromWindow needs a window token, which comes from the focused view. With no
        // focused view there is no token, so nothing is hidden.
        if (getCurrentFocus() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with a forced show request.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //离开页面时存储搜索历史记录
        String jsonStr = historyItems.size() > 0 ? new Gson().toJson(historyItems) : null;
        Log.w("SearchLog","搜索历史保存" + jsonStr );
        // History is written on every pause, not only when the activity finishes. For an empty
        // history null is written, and initData hides the history section when it finds no stored
        // value.
        KeyValueStore.sharedPreferences.putString("key_search_history", jsonStr);
    }
}
