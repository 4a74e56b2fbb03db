/*
 * Shows the task and daily sign-in screen: a collapsing header with the gold count, sign-in days
 * and a horizontal row of sign-in rewards, above a vertical list of task sections. initView sets
 * up the layouts, the adapters and the routing of task taps. initData subscribes to three
 * UserViewModel LiveData streams, and onResume resets the bar style and asks for both lists again.
 * Each list response switches the state layout to content or error, and the toolbar and status bar
 * follow: transparent with white icons over the expanded header, white with dark text otherwise.
 * The offset listener that flips these styles is attached only by showContent, and is removed by
 * showErrorState, applyCollapsedStyle and the sign-in error branch.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.home.model.Category;
import com.branezo.liveapp.ui.home.sub_activity.SearchActivity;
import com.branezo.liveapp.ui.mine.model.ContinuousSignIn;
import com.branezo.liveapp.ui.mine.model.TaskBean;
import com.branezo.liveapp.ui.mine.model.TaskList;
import com.branezo.liveapp.ui.mine.viewbinder.TaskItemViewBinder;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.AppBarStateChangeListener;
import com.youqiu.statelayout.StateCoordinatorLayout;

import app.live.core.base.BaseActivity;
import lib.app.common.ui.mine.adapter.TaskCategoryViewBinder;
import lib.app.common.ui.mine.adapter.SignInAdapter;
import app.common.core.util.AppUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import lib.statusbar.core.StatusBarConfigurator;
import lib.statusbar.core.StatusBarInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 任务与签到页面
 */
public class TaskActivity extends BaseActivity {
    /**
     * View fields below are filled and cleared by TaskActivity_ViewBinding, so they are null
     * before binding and after unbind.
     */
    @BindView(R.id.mStateLayout)
    public StateCoordinatorLayout mStateLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.llHeader)
    public LinearLayout llHeader;
    @BindView(R.id.tvCoin)
    public TextView tvCoin;
    @BindView(R.id.signDays)
    public TextView signDays;
    @BindView(R.id.tvAwardsShow)
    public TextView tvAwardsShow;
    @BindView(R.id.signInView)
    public RecyclerView signInView;
    @BindView(R.id.tvSignIn)
    public TextView tvSignIn;
    @BindView(R.id.taskRecyclerView)
    public RecyclerView taskRecyclerView;

    /**
     * Task list adapter; items is the list it renders, so observers edit items in place and then
     * notify the adapter instead of handing over a new list.
     */
    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    public Items items = new Items();

    /***
     * 签到奖励集合
     */
    public List<ContinuousSignIn> signInList = new ArrayList<>();

    /***
     * 签到列表适配器
     */
    public SignInAdapter signInAdapter = new SignInAdapter(signInList);

    /**
     * Created in initData; onResume, clickSignIn and the retry listener all call into it, so
     * initData must have run before them.
     */
    public UserViewModel userViewModel;

    /**
     * Measured app bar height in pixels, left at 0 until a layout pass reports a nonzero height.
     */
    public int appBarHeight = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, TaskActivity.class);
        if (context instanceof Activity) {
            context.startActivity(starter);
        } else {
            // Outside an Activity context, Android requires FLAG_ACTIVITY_NEW_TASK to start an
            // activity.
            context.startActivity(starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The binding class attaches this to tvSignIn, and the sign-in task row also calls it.
     * Logged-out users are sent to login; the selected state of tvSignIn marks today as already
     * signed, so a second tap only shows a toast.
     */
    @OnClick
    public void clickSignIn() {
        if (!MyApplication.instance.isLoggedIn()) {
            LoginActivity.start(this);
            ToastUtils.show(R.string.toast_login_first);
        } else {
            if (tvSignIn.isSelected()) {
                //已签到
                ToastUtils.show(R.string.toast_signed);
            } else {
                // The getUserLevelInfo observer set in initData is where the sign-in success and
                // failure toasts appear.
                userViewModel.requestSignIn();
            }
        }
    }

    /**
     * Paired with useDefaultStatusBar returning false: status bar color and font are set by this
     * class through StatusBarConfigurator in its style methods.
     */
    @Override
    public int getStatusBarColor() {
        return -1;
    }

    @Override
    public boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        tvRight.setTextColor(ResourceUtils.getColor(R.color.white));
        tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
        tvRight.setText(R.string.detail);
        tvTitle.setText(R.string.title_task);
        ivBack.setImageResource(R.drawable.ic_back_white);

        // Colors the four characters starting where the phrase is found in the reward text; the
        // span end is fontStart + 4 because the phrase is four characters long.
        String source = ResourceUtils.getString(R.string.sign_in_awards);
        SpannableStringBuilder stateText = new SpannableStringBuilder(source);
        int fontStart = source.indexOf("翻倍奖励");
        ForegroundColorSpan fontColor = new ForegroundColorSpan(Color.parseColor("#FF9000"));
        stateText.setSpan(fontColor, fontStart, fontStart + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAwardsShow.setText(stateText);

        // The first callback with a nonzero measured height stores it, and the next callback
        // removes the listener, so it keeps firing while the height is still 0.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (appBarHeight == 0) {
                    appBarHeight = appBarLayout.getMeasuredHeight();
                } else {
                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Header and toolbar sit under a transparent status bar, so margins push them down. For
        // example, a 63px status bar and a 147px action bar give the header a 210px top margin and
        // the toolbar 63px.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llHeader.getLayoutParams();
        int actionBarHeight = new StatusBarInfo(this).actionBarHeight;
        lp.topMargin = StatusBarConfigurator.getStatusBarHeight(this) + actionBarHeight;
        ((FrameLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = StatusBarConfigurator.getStatusBarHeight(this);


        signInView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        signInView.setAdapter(signInAdapter);

        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.register(Category.class, new TaskCategoryViewBinder());
        TaskItemViewBinder taskItemViewBinder = new TaskItemViewBinder();
        // Routes a tapped task by its target string to the screen or main tab where that task is
        // done.
        taskItemViewBinder.setOnClickTaskListener((position, taskBean) -> {
            // Checked first because switching on a null String throws NullPointerException; null
            // or empty targets go to main tab 0.
            if (TextUtils.isEmpty(taskBean.getTarget())) {
                MainActivity.start(this, 0);
                return;
            }
            switch (taskBean.getTarget()) {
                // default shares this case, so unknown targets also open main tab 0; the other tab
                // cases use indices 1, 3 and 4.
                case "task_type_main": //首页
                default:
                    MainActivity.start(this, 0);
                    break;
                case "task_type_match": //精彩赛事
                    MainActivity.start(this, 1);
                    break;
                case "task_type_attention": //关注
                    MainActivity.start(this, 3);
                    break;
                case "task_type_mine": //我的
                    MainActivity.start(this, 4);
                    break;
                case "task_type_sign_in": //签到
                    // Goes through clickSignIn so the login and already-signed checks apply here
                    // too.
                    clickSignIn();
                    break;
                case "task_type_feedback": //意见反馈
                    FeedBackActivity.start(this);
                    break;
                case "task_type_search": //搜索比赛
                    SearchActivity.start(this);
                    break;
                case "task_type_browsing_history": //浏览历史记录
                    BrowsingHistoryActivity.launch(this);
                    break;
                case "task_type_settings": //设置
                    SettingsActivity.start(this);
                    break;
                case "task_type_my_subscribe": //我的订阅
                    MySubscribeActivity.start(this);
                    break;
                case "task_type_edit_info": //编辑资料
                    EditUserInfoActivity.start(this);
                    break;
            }
        });
        // TaskBean rows go through taskItemViewBinder and Category section headers through
        // TaskCategoryViewBinder.
        adapter.register(TaskBean.class, taskItemViewBinder);
        adapter.setItems(items);
        taskRecyclerView.setAdapter(adapter);
    }

    /**
     * On every resume the bar is expanded without animation and forced into the white
     * collapsed-looking style with the offset listener removed. Only a successful list response,
     * through showContent, restores the transparent style. Both lists are fetched on every resume,
     * not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        appBarLayout.setExpanded(true, false);
        applyCollapsedStyle();
        userViewModel.requestTaskList();
        userViewModel.requestSignTaskList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void initData() {
        // Scoped to this activity, so the same UserViewModel survives configuration changes; its
        // LiveData fields are created here when still null so observe always has a target.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        if (userViewModel.taskListData == null) {
            userViewModel.taskListData = new MutableLiveData<>();
        }
        // Cases: null, or failed with no message, gives the error view with retry; failed with a
        // message or with no data gives the empty state plus that message; an empty list gives the
        // empty state; otherwise the list is rebuilt.
        userViewModel.taskListData.observe(this, bean -> {
            if (bean == null || (!bean.isOk() && TextUtils.isEmpty(bean.getMsg()))) {
                mStateLayout.showError(null, null, null, retryClickListener);
            } else {
                if (!bean.isOk() || bean.getData() == null) {
                    showErrorState();
                    ToastUtils.show(bean.getMsg(), 0);
                    return;
                }

                if (!AppUtils.isEmpty(bean.getData().getList())) {
                    showContent();
                    // Rebuilds items from scratch: each section with tasks adds a Category header
                    // and then its tasks, and sections without tasks are dropped. For example,
                    // sections A (2 tasks), B (0) and C (1) give A, t, t, C, t, which is five
                    // rows.
                    items.clear();
                    for (TaskList taskList : bean.getData().getList()) {
                        if (!AppUtils.isEmpty(taskList.getTaskList())) {
                            Category category = new Category(taskList.getSectionName());
                            items.add(category);
                            items.addAll(taskList.getTaskList());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showErrorState();
                }
            }
        });

        if (userViewModel.signInListData == null) {
            userViewModel.signInListData = new MutableLiveData<>();
        }
        // Same split as the task observer. The null or no-message branch also applies the white
        // toolbar, dark status bar font, locked scroll and listener removal, like showErrorState
        // but with the retry error view instead of the empty view.
        userViewModel.signInListData.observe(this, signBeanBack -> {
            if (signBeanBack == null || (!signBeanBack.isOk() && TextUtils.isEmpty(signBeanBack.getMsg()))) {
                mStateLayout.showError(null, null, null, retryClickListener);
                toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                ivBack.setImageResource(R.drawable.ic_back_black);
                tvTitle.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
                tvRight.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
                StatusBarConfigurator statusBar = StatusBarConfigurator.with(this);
                statusBar.statusBarColor(R.color.white);
                statusBar.statusBarDarkFont(true, 0.2f);
                statusBar.init();
                AppUtils.lockScroll(toolbar);
                appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
            } else {

                if (!signBeanBack.isOk() || signBeanBack.getData() == null) {
                    showErrorState();
                    ToastUtils.show(signBeanBack.getMsg(), 0);
                    return;
                }

                // Both list observers call showContent or showErrorState, so whichever response
                // arrives last sets the state layout and the bar style.
                if (!AppUtils.isEmpty(signBeanBack.getData().getSignList())) {
                    showContent();
                    // signInAdapter was built on this same list object, so it is refilled in place
                    // rather than replaced.
                    signInList.clear();
                    signInList.addAll(signBeanBack.getData().getSignList());
                    // signNum goes both to the adapter and to signDays; isSign == 1 marks today as
                    // signed, which clickSignIn later reads through the selected state.
                    signInAdapter.signNum = signBeanBack.getData().getSignNum();
                    signInAdapter.notifyDataSetChanged();
                    tvCoin.setText(String.valueOf(signBeanBack.getData().getGold()));
                    if (signBeanBack.getData().getIsSign() == 1) {
                        tvSignIn.setSelected(true);
                        tvSignIn.setText(R.string.signed_in);
                    } else {
                        tvSignIn.setSelected(false);
                        tvSignIn.setText(R.string.click_sign_in);
                    }
                    signDays.setText(String.valueOf(signBeanBack.getData().getSignNum()));
                } else {
                    showErrorState();
                }


            }
        });

        // On failure, shows the server message, or a generic failure string when there is none. On
        // success, marks sign-in done, updates the gold and day count when data is present, and
        // ticks the sign-in task row.
        userViewModel.getUserLevelInfo().observe(this, userLevelBack -> {
            if (userLevelBack == null || !userLevelBack.isOk()) {
                if (userLevelBack != null && !TextUtils.isEmpty(userLevelBack.getMsg())) {
                    ToastUtils.show(userLevelBack.getMsg());
                } else {
                    ToastUtils.show(R.string.sign_in_failed);
                }
            } else {
                ToastUtils.show(R.string.sign_in_success);
                tvSignIn.setSelected(true);
                tvSignIn.setText(R.string.signed_in);
                if (userLevelBack.getData() != null) {
                    tvCoin.setText(String.valueOf(userLevelBack.getData().getGold()));
                    signDays.setText(String.valueOf(userLevelBack.getData().getSignNum()));
                    signInAdapter.signNum = userLevelBack.getData().getSignNum();
                    signInAdapter.notifyDataSetChanged();
                }
                // Finds the first TaskBean whose target equals task_type_sign_in ignoring case,
                // sets its state to 1 and redraws only that position; break stops after the first
                // match.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof TaskBean) {
                        TaskBean taskBean = (TaskBean) items.get(i);
                        if ("task_type_sign_in".equalsIgnoreCase(taskBean.getTarget())) {
                            taskBean.setState(1);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    /***
     * 显示异常状态
     */
    public final void showErrorState() {
        // The empty view has no header behind the toolbar, so the toolbar goes opaque white with
        // dark icons and text and scroll is locked. The offset listener is removed so that expand
        // and collapse events cannot bring the transparent style back.
        mStateLayout.showEmpty();
        toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        ivBack.setImageResource(R.drawable.ic_back_black);
        tvTitle.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
        tvRight.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
        StatusBarConfigurator statusBar = StatusBarConfigurator.with(this);
        statusBar.statusBarColor(R.color.white);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
        AppUtils.lockScroll(toolbar);
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
    }

    /***
     * 显示内容
     */
    public final void showContent() {
        // Reverse of showErrorState: a transparent toolbar with white icons over the header and a
        // light status bar font, with the offset listener re-attached so scrolling switches styles
        // again.
        Log.w(TAG, "showContent start");
        mStateLayout.showContent();
        ivBack.setImageResource(R.drawable.ic_back_white);
        toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
        tvRight.setTextColor(ResourceUtils.getColor(R.color.white));
        StatusBarConfigurator statusBar = StatusBarConfigurator.with(this);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.statusBarDarkFont(false, 0.2f);
        statusBar.init();
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        Log.w(TAG, "showContent end");
    }

    /***
     * 设置收缩的样式
     */
    public final void applyCollapsedStyle() {
        // Same white style as the collapsed state, locking scroll on both toolbar and app bar and
        // removing the offset listener. onResume and retry call this before new requests, and
        // showContent undoes it.
        toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        ivBack.setImageResource(R.drawable.ic_back_black);
        tvTitle.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
        tvRight.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
        StatusBarConfigurator statusBar = StatusBarConfigurator.with(this);
        statusBar.statusBarColor(R.color.white);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
        AppUtils.lockScroll(toolbar, appBarLayout);
        AppUtils.reset();
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
    }

    /***
     * 重试回调
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resets to the collapsed style first, then requests both lists again; their observers
            // decide the next state.
            applyCollapsedStyle();
            userViewModel.requestTaskList();
            userViewModel.requestSignTaskList();
        }
    };

    /***
     * appBarLayout监听
     */
    public AppBarStateChangeListener offsetChangedListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            // EXPANDED gives a transparent toolbar, white icons and text and a light status bar
            // font; COLLAPSED and every in-between state use the white toolbar with dark text and
            // a dark status bar font.
            if (state == State.EXPANDED) {
                Log.w(TAG, "onStateChanged EXPANDED");
                //展开状态
                ivBack.setImageResource(R.drawable.ic_back_white);
                toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                tvTitle.setTextColor(ResourceUtils.getColor(R.color.white));
                tvRight.setTextColor(ResourceUtils.getColor(R.color.white));
                StatusBarConfigurator statusBar = StatusBarConfigurator.with(TaskActivity.this);
                statusBar.statusBarColor(R.color.transparent);
                statusBar.statusBarDarkFont(false, 0.2f);
                statusBar.init();
            } else if (state == State.COLLAPSED) {
                Log.w(TAG, "onStateChanged COLLAPSED");
                //折叠状态
                ivBack.setImageResource(R.drawable.ic_back_black);
                toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                tvTitle.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
                tvRight.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
                StatusBarConfigurator statusBar = StatusBarConfigurator.with(TaskActivity.this);
                statusBar.statusBarColor(R.color.white);
                statusBar.statusBarDarkFont(true, 0.2f);
                statusBar.init();
            } else {
                //中间状态
                Log.w(TAG, "onStateChanged 中间状态");
                ivBack.setImageResource(R.drawable.ic_back_black);
                toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                tvTitle.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
                tvRight.setTextColor(ResourceUtils.getColor(R.color.color_text_333));
                StatusBarConfigurator statusBar = StatusBarConfigurator.with(TaskActivity.this);
                statusBar.statusBarColor(R.color.white);
                statusBar.statusBarDarkFont(true, 0.2f);
                statusBar.init();
            }
            Log.w(TAG, "onStateChanged end");
        }
    };
}
