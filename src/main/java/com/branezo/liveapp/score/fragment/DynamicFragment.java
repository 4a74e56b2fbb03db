/*
 * A fragment that shows a paged list of community posts for one match type and match id.
 * getInstance passes those two values as arguments, and onCreate reads them. Every list load goes
 * through initData, which asks for the page held in the page field, sends lastVisitTime and maxTs,
 * and then either replaces the list through setItems or appends to it. Pull-to-refresh, returning
 * to visibility, a successful new post and a successful shield all reset page to 1, while
 * load-more increments it first. Posting, liking, shielding and reporting send a logged-out user
 * to the login screen. Request callbacks return early once isViewDestroyed is set.
 */
package com.branezo.liveapp.score.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.branezo.liveapp.R;
import com.branezo.liveapp.activity.main.MyApp;
import com.branezo.liveapp.commom.ImageViewerActivity;
import com.branezo.liveapp.commom.dialog.CustomDialog;
import com.branezo.liveapp.commom.util.ToastUtil;
import com.branezo.liveapp.community.entity.PostListRes;
import com.branezo.liveapp.community.subActivity.CircleMainActivity;
import com.branezo.liveapp.community.subActivity.CommentDetailActivity;
import com.branezo.liveapp.community.subActivity.PostingActivity;
import com.branezo.liveapp.community.util.ReportUtil;
import com.branezo.liveapp.community.viewbinder.CommunityInfoViewBinder;
import com.branezo.liveapp.http.Api;
import com.branezo.liveapp.http.RequestCallback;
import com.branezo.liveapp.mine.login.activity.LoginActivity;
import com.branezo.liveapp.mine.login.service.LoginService;
import com.branezo.liveapp.score.settings.entity.ResTrue;
import com.branezo.liveapp.utils.ResourceUtils;
import com.branezo.liveapp.utils.ShareUtil;
import com.branezo.liveapp.widget.ShieldAndReportPopup;
import com.youqiu.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.yokeyword.fragmentation.SupportFragment;

public class DynamicFragment extends SupportFragment {
    @BindView(R.id.state_layout_recycler_view)
    protected StateLayout mStateLayout;
    @BindView(R.id.refresh_layout_recyclerview)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * Created again in each initViews call and set to null in onDestroyView, while mItems outlives
     * the view, so a recreated view shows the same list object under a new adapter.
     */
    protected MultiTypeAdapter mAdapter;
    /**
     * The adapter's backing list. setItems and the append path change it in place and then notify
     * mAdapter, so it must never be replaced by another instance.
     */
    protected Items mItems = new Items();
    private static final String TAG = "DynamicFragment";
    private static final String MATCH_ID = "extra_match_id";
    private static final String MATCH_TYPE = "extra_type";
    private static final int RQ_POSTING = 1234;

    /**
     * A 1-based page number sent with each request. initMoreData increments it before loading, the
     * refresh paths reset it to 1, and a failed load-more decrements it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * lastVisitTime and maxTs both start at 0. After any successful response with non-null data,
     * both take the response's maxTs, so later requests send equal values.
     */
    private long lastVisitTime;
    private long maxTs;
    private int type;
    private int matchId;
    private Unbinder mBinder;
    protected View statusBarView;
    protected Toolbar toolbar;
    /**
     * Set false in onCreateView and true in onDestroyView. Each request callback checks it first,
     * so it does not touch unbound views or the nulled adapter.
     */
    protected boolean isViewDestroyed = false;

    /**
     * Match type and match id travel in the arguments bundle so they survive recreation of the
     * fragment. A fragment built without arguments keeps both at 0.
     */
    public static DynamicFragment getInstance(int type, int matchId) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MATCH_TYPE, type);
        bundle.putInt(MATCH_ID, matchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(MATCH_TYPE);
            matchId = getArguments().getInt(MATCH_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewDestroyed = false;
        return inflater.inflate(R.layout.fragment_community_information, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, because initViews uses the bound RecyclerView and
        // refresh layout.
        mBinder = ButterKnife.bind(this, view);

        statusBarView = view.findViewById(R.id.status_bar_view);
        toolbar = view.findViewById(R.id.toolbar);
        // Either view may be absent from the layout. fitsLayoutOverlap prefers the status bar view
        // and falls back to the toolbar.
        fitsLayoutOverlap();
        initViews();
        View postingButton = view.findViewById(R.id.floating_button_posting);
        // The cast requires the posting button's parent to be a RelativeLayout, or it throws
        // ClassCastException. The margin sets the button's bottom gap to 150dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) postingButton.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, ResourceUtils.dp2px(150));

    }

    @OnClick(R.id.floating_button_posting)
    public void onViewClicked() {
        if (LoginService.isAutoLogin()) {
            Intent intent = new Intent(getContext(), PostingActivity.class);
            intent.putExtra("matchType", type);
            intent.putExtra("matchId", matchId);
            // The result comes back to onActivityResult under RQ_POSTING.
            startActivityForResult(intent, RQ_POSTING);
        } else {
            LoginActivity.enterLogin(getContext());
        }

    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mAdapter);
        // Both gestures end up in initData(false), so the page value alone decides whether the
        // result replaces the list or is appended to it.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // The more and share buttons are hidden on every card. The binder is registered for
        // PostListBean at the end of this method, so each post item is drawn by it.
        CommunityInfoViewBinder binder = new CommunityInfoViewBinder(getContext());
        binder.setShowMore(false);
        binder.setShowShareBtn(false);
        binder.setOnClickListener(new CommunityInfoViewBinder.OnClickListener() {

            @Override
            public void onClickMore(View view, int position, PostListRes.DataBean.PostListBean item) {
                ShieldAndReportPopup shieldAndReportPopup = new ShieldAndReportPopup(getContext());
                // Shifts the popup left by the anchor's width plus 185dp and up by 30dp relative
                // to the anchor's bottom-left corner.
                shieldAndReportPopup.showAsDropDown(view, -view.getWidth() - ResourceUtils.dp2px(185), -ResourceUtils.dp2px(30));
                shieldAndReportPopup.setOnCheckListener(new ShieldAndReportPopup.OnCheckListener() {
                    @Override
                    public void onClickShield() {
                        if (LoginService.isAutoLogin()) {
                            if (getContext() != null) {
                                CustomDialog dialog = new CustomDialog(getContext());
                                dialog.setMessage(ResourceUtils.getString(R.string.tip_shield_him_community));
                                dialog.setBtn_color_cancel(R.color.colorPrimary);
                                dialog.setCancel(ResourceUtils.getString(R.string.no_shielding), Dialog::dismiss);
                                // Confirming sends report type 0 with actionType 1. On success,
                                // report treats actionType 1 as a shield and reloads the first
                                // page.
                                dialog.setConfirm(ResourceUtils.getString(R.string.confirm), dialog1 -> {
                                    dialog1.dismiss();
                                    report(0, 1, item.getId());
                                });
                                dialog.show();
                            }

                        } else {
                            LoginActivity.enterLogin(getContext());
                        }

                    }

                    @Override
                    public void onClickReport(View view) {
                        if (LoginService.isAutoLogin()) {
                            // The report dialog supplies the chosen reportType, which is sent with
                            // actionType 2. On success, this only shows a toast.
                            ReportUtil.showReportDialog(view, reportType -> DynamicFragment.this.report(reportType, 2, item.getId()));
                        } else {
                            LoginActivity.enterLogin(getContext());
                        }

                    }
                });
            }

            @Override
            public void onClickLike(int position, PostListRes.DataBean.PostListBean item) {
                if (LoginService.isAutoLogin()) {
                    // A hasLike value of 0 means not yet liked. Any other value shows a toast and
                    // sends no request.
                    if (item.getHasLike() == 0)
                        DynamicFragment.this.like(position, item);
                    else
                        DynamicFragment.this.toast("您已点赞!");
                } else {
                    LoginActivity.enterLogin(DynamicFragment.this.getContext());
                }
            }

            @Override
            public void onClickShare(int position, PostListRes.DataBean.PostListBean item) {
                DynamicFragment.this.doShare(item.getId(), item.getTitle(), item.getImageList());
            }

            @Override
            public void onClickItem(int position, PostListRes.DataBean.PostListBean item) {
                CommentDetailActivity.enter(getContext(), item);
            }

            @Override
            public void onClickCircle(String title, int position, PostListRes.DataBean.PostListBean item) {
                CircleMainActivity.startActivity(getActivity(), item.getCircleId());
            }

            @Override
            public void onClickImage(View view, List<?> urls, int position, String uid) {
                // The cast assumes the binder passes an ArrayList of strings. Any other list class
                // would throw here.
                ImageViewerActivity.enter(DynamicFragment.this.getContext(), (ArrayList<String>) urls, position);
            }

        });
        mAdapter.register(PostListRes.DataBean.PostListBean.class, binder);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility. It shows the loading state and reloads from the
        // first page with the current timestamps, so the result replaces the list.
        this.mStateLayout.showLoading();
        page = 1;
        initData(false);
    }

    private void doShare(int id, String title, List<String> imageList) {
        if (getActivity() == null) {
            return;
        }
        // The shared text is the title, then the URL from ShareUtil.getUrl(4), then the post id.
        // For id 57 it ends in "57". The title is also passed as the second argument.
        ShareUtil.shareText(getActivity(), title + ShareUtil.getUrl(4) + id, title);
    }

    /**
     * actionType 1 means shield and 2 means report, as the two popup callbacks use it. Within this
     * method, the type parameter hides the type field.
     */
    private void report(int type, int actionType, int postId) {
        Api.requestCommunityReport(type, actionType, postId, new RequestCallback<ResTrue>() {
            @Override
            public void onSucceed(@Nullable ResTrue resTrue) {
                if (isViewDestroyed) {
                    return;
                }
                if (resTrue != null) {
                    // Only code 200 counts as success. Any other code shows the server's message.
                    // A null body shows the generic error.
                    if (resTrue.getCode() == 200) {
                        if (actionType == 1) {
                            toast("屏蔽成功");
                            page = 1;
                            // Passing true makes initData replace the list whatever the page, so
                            // the shielded post's page is loaded fresh.
                            initData(true);
                        } else {
                            toast("已举报成功，我们会尽快处理");
                        }
                    } else {
                        toast(resTrue.getMessage());
                    }
                } else {
                    toastError();
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (isViewDestroyed) {
                    return;
                }
                toast(s);
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                toastError();
            }
        });
    }

    /**
     * On success, the item object is updated in place instead of reloading. position is the
     * adapter position captured when the like button was clicked.
     */
    private void like(int position, PostListRes.DataBean.PostListBean item) {
        Api.requestCommunityLikePost(item.getId(), new RequestCallback<ResTrue>() {
            @Override
            public void onSucceed(@Nullable ResTrue resTrue) {
                if (isViewDestroyed) {
                    return;
                }
                if (resTrue != null) {
                    if (resTrue.getCode() == 200) {
                        item.setHasLike(1);
                        item.setLikeNum(item.getLikeNum() + 1);
                        // The payload lets the binder rebind only the like state of that row. The
                        // count goes up by exactly one, so 12 likes become 13.
                        mAdapter.notifyItemChanged(position, "refresh_like_state");
                    } else {
                        toast(resTrue.getMessage());

                    }
                } else {
                    toastError();

                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (isViewDestroyed) {
                    return;
                }
                toastError();
            }

            @Override
            public void onError() {
                if (isViewDestroyed) {
                    return;
                }
                toastError();
            }
        });
    }


    /**
     * isDirectionUp true always replaces the list. With false, page 1 replaces and any later page
     * appends. On failure, the flag and the page decide which refresh indicator is closed.
     */
    private void initData(boolean isDirectionUp) {
        Api.requestPostList(page, pageSize, lastVisitTime, maxTs, false, false, 0, type, matchId, new RequestCallback<PostListRes>() {
            @Override
            public void onSucceed(@Nullable PostListRes postListRes) {
                if (isViewDestroyed) {
                    return;
                }
                // The list stays empty when the response, its data or its post list is null. On
                // page 1, this clears the screen to the empty state instead of keeping old items.
                List<PostListRes.DataBean.PostListBean> list = new ArrayList<>();
                if (postListRes != null) {
                    if (postListRes.getData() != null) {
                        maxTs = postListRes.getData().getMaxTs();
                        lastVisitTime = maxTs;

                        if (postListRes.getData().getPostList() != null) {
                            if (postListRes.getData().getPostList().size() != 0) {
                                list.addAll(postListRes.getData().getPostList());
                            }
                        }
                    }
                }
                // For example, page 2 returning 10 posts after 10 existing ones makes mItems 20
                // long and calls notifyItemRangeInserted(10, 10). An empty later page appends
                // nothing but still ends load-more as successful.
                if (isDirectionUp) {
                    setItems(list);
                } else {
                    if (page == 1) {
                        setItems(list);
                    } else {
                        mItems.addAll(list);
                        mAdapter.notifyItemRangeInserted(mItems.size() - list.size(), list.size());
                        mRefreshLayout.finishLoadMore(true);
                    }
                }
                // The state is decided from the whole list, not just the last page, so an empty
                // later page keeps the content shown.
                if (mItems.isEmpty()) {
                    mStateLayout.showEmpty(R.id.floating_button_posting);
                } else {
                    mStateLayout.showContent();
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (isViewDestroyed) {
                    return;
                }
                // Ends whichever indicator the request came from, as onSucceed does; a failed
                // load-more gives its page back so the next one asks for it again.
                if (!isDirectionUp && page != 1) {
                    page = page - 1;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
                // The error state is shown whether the failed request was a refresh or a
                // load-more.
                mStateLayout.showError(null, null, null, null, R.id.floating_button_posting);
            }

            @Override
            public void onError() {
                // Reuses the failure path with code 0 and no message, so the indicators and page
                // are restored in the same way.
                onFailed(0, null);
            }
        });

    }

    /**
     * Replaces the whole list, notifies a full data change and ends the pull-to-refresh indicator
     * as successful. This happens even when the load came from onSupportVisible or a shield.
     */
    private void setItems(List<PostListRes.DataBean.PostListBean> list) {
        mItems.clear();
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh(true);
    }

    private void fitsLayoutOverlap() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else {
            ImmersionBar.setTitleBar(this, toolbar);
        }
    }

    protected void loadMore() {
        initMoreData();
    }

    protected void refresh() {
        initRefreshData();
    }

    private void initMoreData() {
        // Incremented before the request. onFailed undoes this, so a retry asks for the same page.
        page = page + 1;
        initData(false);
    }

    private void initRefreshData() {
        page = 1;
        initData(false);
    }

    @Override
    public void onDestroyView() {
        // The flag is raised after super, and the adapter is detached and dropped. mItems is kept
        // until onDestroy.
        super.onDestroyView();
        isViewDestroyed = true;
        if (mAdapter != null) {
            mAdapter.onDetachedFromRecyclerView(mRecyclerView);
            mAdapter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "mItems clear");
        // The list is cleared only when the fragment itself is destroyed, not when just its view
        // goes away.
        mItems.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG, "onActivityResult" + requestCode + "::" + resultCode);
        // Only a RESULT_OK from the posting screen started in onViewClicked reloads. Other results
        // and request codes only get logged.
        if (requestCode == RQ_POSTING && resultCode == Activity.RESULT_OK) {
            mStateLayout.showLoading();
            page = 1;
            initData(false);
        }
    }

    /**
     * Skipped when the fragment has no activity. The toast itself is built with the application's
     * current activity, taken from MyApp, as its context.
     */
    public void toast(String msg) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> new ToastUtil(MyApp.getContext().getCurrentActivity(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    public void toastError() {
        if (getActivity() != null) {
            // Shows a fixed system-busy message for every failure that has no server text.
            getActivity().runOnUiThread(() -> new ToastUtil(getActivity(), "系统繁忙,请稍后重试", Toast.LENGTH_SHORT).show());
        }
    }
}
