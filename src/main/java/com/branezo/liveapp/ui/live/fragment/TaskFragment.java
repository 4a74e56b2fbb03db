/*
 * Shows the user's tasks as tabs, one TaskRecyclerFragment per section that has tasks, and asks
 * for them only when the user is logged in. initData registers the taskListData observer and
 * either requests the list or shows a login prompt. The first successful non-empty response fills
 * the inherited mTitles and mFragments and then calls initView(), while later responses only log
 * section names. onVisible repeats the request whenever the user is logged in but no tabs exist
 * yet, and getTitleView and getIndicator style the tab strip, the former reading from mTitles.
 */
package com.branezo.liveapp.ui.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseTabsFragment;
import com.branezo.liveapp.ui.mine.model.TaskList;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.youqiu.statelayout.StateRelativeLayout;

import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.live.core.widget.ColorTitleView;
import lib.live.app.widget.GradientLineIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseTabsFragment {

    @BindView(R.id.state_layout)
    public StateRelativeLayout mStateLayout;

    public UserViewModel userViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        if (userViewModel.taskListData == null) {
            userViewModel.taskListData = new MutableLiveData<>();
        }
        userViewModel.taskListData.observe(this, taskBeanBaseResponseBean -> {
            // A null response, or a failed one with no message, shows the error state with
            // onRetryClickListener; a failed one with a message, or an ok one with null data,
            // shows the empty state and toasts the message.
            if (taskBeanBaseResponseBean != null &&
                    (taskBeanBaseResponseBean.isOk() || !TextUtils.isEmpty(taskBeanBaseResponseBean.getMsg()))) {
                if (taskBeanBaseResponseBean.isOk() && taskBeanBaseResponseBean.getData() != null) {
                    if (!AppUtils.isEmpty(taskBeanBaseResponseBean.getData().getList())) {
                        mStateLayout.showContent();

                        // mTitles doubles as the tabs-built flag: it stays null until the first
                        // good response, so the tabs are built only once.
                        if (null == mTitles) {
                            mTitles = new ArrayList<String>();
                            mFragments = new ArrayList<Fragment>();

                            for(TaskList taskList : taskBeanBaseResponseBean.getData().getList()) {
                                // Sections with no tasks get no tab, so tab index i can differ
                                // from that section's position in the response.
                                if (!AppUtils.isEmpty(taskList.getTaskList())) {
                                    mTitles.add(taskList.getSectionName());
                                    Fragment fragment = new TaskRecyclerFragment();
                                    Bundle bundle = new Bundle();
                                    // TaskRecyclerFragment reads this TaskList back from
                                    // "extra_task_list" in its onCreate.
                                    bundle.putParcelable("extra_task_list", taskList);
                                    fragment.setArguments(bundle);
                                    mFragments.add(fragment);
                                }
                            }

                            // initView() is called only after both lists are complete, so it sees
                            // every tab.
                            initView();
                        } else {
                            for(TaskList taskList : taskBeanBaseResponseBean.getData().getList()) {
                                if (!AppUtils.isEmpty(taskList.getTaskList())) {
                                    Log.w(TAG, "任务：" + taskList.getSectionName());
                                }
                            }
                        }
                    } else {
                        mStateLayout.showEmpty();
                    }
                } else {
                    mStateLayout.showEmpty();
                    ToastUtils.show(taskBeanBaseResponseBean.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                mStateLayout.showError(null, null, null, onRetryClickListener);
            }
        });

        // When logged out no request is made; instead the state layout shows a login button,
        // centred horizontally with a top margin of dp2px(34), that opens LoginActivity.
        if(MyApplication.instance.isLoggedIn()) {
            mStateLayout.showLoading();
            userViewModel.requestTaskList();
        } else {
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relParams.setMargins(0, DensityUtils.dp2px(34), 0, 0);

            mStateLayout.showEmptyWithButton(R.drawable.ic_empty_login, ResourceUtils.getString(R.string.login_tips),
                    ResourceUtils.getString(R.string.login), relParams, v ->
                            LoginActivity.start(getContext()));
        }
    }

    @Override
    public void onTabSelected(int i) {

    }

    /**
     * Reads mStateLayout and userViewModel when clicked, not when created, so the field can be
     * initialised before initData has run.
     */
    public View.OnClickListener onRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mStateLayout.showLoading();
            userViewModel.requestTaskList();
        }
    };

    @Override
    public void onVisible() {
        // Same login prompt as in initData, but with image resource 0 in place of ic_empty_login.
        if(!MyApplication.instance.isLoggedIn()) {
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relParams.setMargins(0, DensityUtils.dp2px(34), 0, 0);

            mStateLayout.showEmptyWithButton(0, ResourceUtils.getString(R.string.login_tips),
                    ResourceUtils.getString(R.string.login), relParams, v ->
                            LoginActivity.start(getContext()));
        } else if (null == mTitles) {
            mStateLayout.showLoading();
            userViewModel.requestTaskList();
        }
    }

    /**
     * Both return null; the tab data lives in mTitles and mFragments instead, filled when the task
     * list arrives.
     */
    @Override
    public List<Fragment> getFragments() {
        return null;
    }

    @Override
    public List<String> getTitles() {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int i) {
        ColorTitleView colorTitleView = new ColorTitleView(context);
        // i indexes mTitles, so this must run only after the first good response has built that
        // list.
        colorTitleView.setText(mTitles.get(i));
        colorTitleView.setNormalColor(getResources().getColor(R.color.color_text_999));
        colorTitleView.setSelectedColor(getResources().getColor(R.color.white));
        colorTitleView.setNormalSize(14);
        colorTitleView.setSelectedSize(14);
        colorTitleView.setSelectedFace(Typeface.DEFAULT_BOLD);
        colorTitleView.setNormalFace(Typeface.DEFAULT);
        // Tapping a title moves the pager to tab i.
        colorTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(i));
        return colorTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        GradientLineIndicator indicator = new GradientLineIndicator(context);
        // The line height is dp2px(32) minus two dp2px(0.5f), and the y offset is one dp2px(0.5f);
        // e.g. if these give 96 and 2, the line is 92 pixels tall and offset by 2.
        indicator.setLineHeight(DensityUtils.dp2px(32) - DensityUtils.dp2px(0.5f) * 2);
        indicator.setRoundRadius(DensityUtils.dp2px(17));
        indicator.setYOffset(DensityUtils.dp2px(0.5f));
        // colorList and positionList pair up index by index: the first colour at position 0, the
        // second at position 1.
        indicator.colorList = new int[] {Color.parseColor("#FFDB00"), Color.parseColor("#FFC400")};
        indicator.positionList = new float[] {0f, 1f};
        return indicator;
    }
}
