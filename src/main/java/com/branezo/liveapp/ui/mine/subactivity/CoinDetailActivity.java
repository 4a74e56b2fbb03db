/*
 * Shows coin detail records as a list that pages by pull-to-refresh and load-more. initData
 * creates the UserViewModel, observes its taskRecordData and requests page 1. Refresh and retry
 * reset page to 1; load-more requests the current page. One observer merges each response into
 * items: page 1 replaces the list and later pages append to it. page is shared between the
 * requests and that observer. It advances after each OK response with data, so it always names the
 * next page to fetch. A next value of 0 in a response marks the end of the data on the refresh
 * layout.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseRecyclerViewActivity;
import com.branezo.liveapp.ui.mine.model.CoinDetailBean;
import com.branezo.liveapp.ui.mine.viewbinder.CoinDetailViewBinder;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import app.common.core.util.AppUtils;
import app.common.core.util.ToastUtils;

import java.util.List;

public class CoinDetailActivity extends BaseRecyclerViewActivity {
  public UserViewModel viewModel;
  /**
   * Starts at 1 and is the page number sent with the next request; only the observer advances it.
   */
  public int page = 1;

  public static void start(Context context) {
    Intent intent = new Intent(context, CoinDetailActivity.class);
    if (context instanceof Activity) {
      context.startActivity(intent);
    } else {
      context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }

  @Override
  public void initData() {
    UserViewModel model = new ViewModelProvider(this).get(UserViewModel.class);
    viewModel = model;
    // The LiveData is created only when missing, so one already held by the view model is reused.
    if (model.taskRecordData == null) {
      model.taskRecordData = new MutableLiveData<>();
    }
    model.taskRecordData.observe(this, coinDetailBeanBaseResponseBean -> {
      // A response is handled if it is OK or carries a message; null, or not OK with an empty
      // message, falls to the error branch at the end.
      if (coinDetailBeanBaseResponseBean != null &&
          (coinDetailBeanBaseResponseBean.isOk() || !TextUtils.isEmpty(coinDetailBeanBaseResponseBean.getMsg()))) {
        if (coinDetailBeanBaseResponseBean.isOk() && null != coinDetailBeanBaseResponseBean.getData()) {
          if (!AppUtils.isEmpty(coinDetailBeanBaseResponseBean.getData().getList())) {
            List<CoinDetailBean> list = coinDetailBeanBaseResponseBean.getData().getList();
            // With 10 items and 5 new ones on a later page, items grows to 15 and the insert is
            // notified at 15 - 5 = 10 for 5 rows.
            if (page == 1) {
              mRefreshLayout.finishRefresh(true);
              mStateLayout.showContent();
              items.clear();
              items.addAll(list);
              adapter.notifyDataSetChanged();
            } else {
              mRefreshLayout.finishLoadMore(true);
              items.addAll(list);
              adapter.notifyItemRangeInserted(items.size() - list.size(), list.size());
            }
          } else {
            // An OK response with an empty list on page 1 shows the empty state; on a later page
            // it ends load-more.
            finishLoading(true);
          }
          // page advances even when the list was empty, so load-more asks for the following page
          // next time.
          page++;
          // A next value of 0 tells the refresh layout there is no more data. page has already
          // advanced, so 2 means the answer was for page 1.
          if (coinDetailBeanBaseResponseBean.getData().getNext() == 0 && page == 2) {
            Log.w(TAG, "finishRefreshWithNoMoreData");
            mRefreshLayout.finishRefreshWithNoMoreData();
          } else if (coinDetailBeanBaseResponseBean.getData().getNext() == 0) {
            Log.w(TAG, "finishLoadMoreWithNoMoreData");
            mRefreshLayout.finishLoadMoreWithNoMoreData();
          }
        } else {
          // Covers a failed response that has a message, and an OK response without data; both end
          // the pending refresh or load-more as failed.
          finishLoading(false);
          ToastUtils.show(coinDetailBeanBaseResponseBean.getMsg(), 0);
        }
      } else {
        // No usable response: page 1 shows the error view with a retry, while a later page only
        // fails the load-more and keeps page, so the next load-more asks for the same page again.
        if (page == 1) {
          showError(retryListener);
        } else {
          mRefreshLayout.finishLoadMore(false);
        }
      }
    });
    showLoading();
    viewModel.requestTaskRecordList(page);
  }

  /**
   * On page 1 the empty view is shown whether or not the call succeeded; on later pages
   * finishLoadMore gets no delay, and success is also passed as the no-more-data flag.
   */
  public final void finishLoading(boolean success) {
    if (page == 1) {
      mRefreshLayout.finishRefresh(success);
      showEmpty();
    } else {
      mRefreshLayout.finishLoadMore(0, success, success);
    }
  }

  /**
   * Retry starts over from page 1 and clears the no-more-data flag so load-more works again.
   */
  public View.OnClickListener retryListener = v -> {
    showLoading();
    page = 1;
    viewModel.requestTaskRecordList(page);
    mRefreshLayout.setNoMoreData(false);
  };

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
  }

  @Override
  public void onLoadMore() {
    // page has already been advanced by the last OK response, so this fetches the next unseen
    // page.
    viewModel.requestTaskRecordList(page);
  }

  @Override
  public void onRefresh() {
    page = 1;
    viewModel.requestTaskRecordList(page);
    // A refresh clears any earlier no-more-data state, since the list is reloaded from page 1.
    mRefreshLayout.setNoMoreData(false);
  }

  @Override
  public void initView() {
    super.initView();
    tvTitle.setText(R.string.mine_detailed);
    adapter.register(CoinDetailBean.class, new CoinDetailViewBinder());
    // The footer stays after the last item when there is no more data, and load-more may fire even
    // when the rows do not fill the screen.
    mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
  }
}
