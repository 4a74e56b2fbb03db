/*
 * Lists the tasks of one section, passed in as a TaskList argument, and turns taps into navigation
 * or a sign-in request. onCreate reads the section, initView registers a TaskItemViewBinder whose
 * click handler dispatches on each task's target string, and initViewModel observes the sign-in
 * result and loads the section's tasks into mItems. A successful sign-in marks the sign-in task
 * done in place.
 */
package com.branezo.liveapp.ui.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.RecyclerviewFragment;
import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.ui.home.sub_activity.SearchActivity;
import com.branezo.liveapp.ui.mine.model.TaskBean;
import com.branezo.liveapp.ui.mine.model.TaskList;
import com.branezo.liveapp.ui.mine.subactivity.BrowsingHistoryActivity;
import com.branezo.liveapp.ui.mine.subactivity.EditUserInfoActivity;
import com.branezo.liveapp.ui.mine.subactivity.FeedBackActivity;
import com.branezo.liveapp.ui.mine.subactivity.MySubscribeActivity;
import com.branezo.liveapp.ui.mine.subactivity.SettingsActivity;
import com.branezo.liveapp.ui.mine.viewbinder.TaskItemViewBinder;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;

import lib.live.app.util.DensityUtils;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;

public class TaskRecyclerFragment extends RecyclerviewFragment {

    public UserViewModel userViewModel;

    /**
     * Null when the fragment has no arguments; refreshOnResume then shows the empty state.
     */
    public TaskList taskList;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setPadding(DensityUtils.dp2px(15), DensityUtils.dp2px(10),
                DensityUtils.dp2px(15), 0);
        TaskItemViewBinder itemViewBinder = new TaskItemViewBinder();
        itemViewBinder.setOnClickTaskListener((position, taskBean) -> {
            // A task with no target does nothing when tapped.
            if(TextUtils.isEmpty(taskBean.getTarget())) return;

            // Unknown targets share the default branch with task_type_main and open MainActivity
            // tab 0. The four MainActivity targets pass the index of the tab they name (0 home,
            // 1 match, 3 attention, 4 mine).
            switch(taskBean.getTarget()) {
                case "task_type_main":
                default:
                    MainActivity.start(getContext(), 0);
                    break;

                case "task_type_match":
                    MainActivity.start(getContext(), 1);
                    break;

                case "task_type_attention":
                    MainActivity.start(getContext(), 3);
                    break;

                case "task_type_mine":
                    MainActivity.start(getContext(), 4);
                    break;

                case "task_type_settings":
                    SettingsActivity.start(getContext());
                    break;
                case "task_type_search":
                    SearchActivity.start(getContext());
                    break;
                case "task_type_sign_in":
                    // The sign-in result comes back through getUserLevelInfo(), observed in
                    // initViewModel, not here.
                    userViewModel.requestSignIn();
                    break;
                case "task_type_browsing_history":
                    //浏览记录
                    BrowsingHistoryActivity.launch(getContext());
                    break;
                case "task_type_my_subscribe":
                   //我的订阅
                    MySubscribeActivity.start(getContext());
                    break;
                case "task_type_edit_info"://编辑用户信息
                    EditUserInfoActivity.start(getContext());
                    break;
                case "task_type_feedback"://前往意见反馈界面
                    FeedBackActivity.start(getContext());
                    break;
            }
        });
        // Button background and text colours are set on the binder before it is registered with
        // the adapter.
        itemViewBinder.btnBackgroundRes = R.drawable.selector_task_btn;
        itemViewBinder.btnTextColor = ResourceUtils.getResources().getColorStateList(R.color.selector_task_btn_text);
        mAdapter.register(TaskBean.class, itemViewBinder);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so each tab has its own UserViewModel, separate from the one
        // TaskFragment creates.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.getUserLevelInfo().observe(this, infoBaseResponseBean -> {
            if(infoBaseResponseBean != null && infoBaseResponseBean.isOk()) {
                ToastUtils.show(R.string.sign_in_success);

                // Scans mItems for the first task whose target equals "task_type_sign_in" ignoring
                // case, sets its state to 1, refreshes only that row and stops.
                for (int i = 0; i < mItems.size(); i++) {
                    TaskBean taskBean = (TaskBean) mItems.get(i);
                    if (mItems.get(i) instanceof TaskBean) {
                        if ("task_type_sign_in".equalsIgnoreCase(taskBean.getTarget())) {
                            taskBean.setState(1);
                            mAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            } else {
                // On failure a server message is toasted and, if the response still carries data,
                // its gold value is copied into the app-wide userInfo; with no message a generic
                // failure toast is shown.
                if(infoBaseResponseBean != null && !TextUtils.isEmpty(infoBaseResponseBean.getMsg())) {
                    ToastUtils.show(infoBaseResponseBean.getMsg());

                    if (infoBaseResponseBean.getData() != null) {
                        MyApplication.instance.userInfo.setGold(infoBaseResponseBean.getData().getGold());
                    }
                } else {
                    ToastUtils.show(R.string.sign_in_failed);
                }
            }
        });

        // With no section argument nothing is loaded here and the state layout is left as it was.
        if (null != taskList) {
            mItems.addAll(taskList.getTaskList());
            mAdapter.notifyDataSetChanged();
            mStateLayout.showContent();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            taskList = getArguments().getParcelable("extra_task_list");
        }
    }

    /**
     * Empty because initView turns off both refresh and load-more.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void refreshOnResume() {
        // Three cases: no items and no section shows empty; any items shows content; no items but
        // a section refills mItems from that section.
        if (0 == mItems.size() && null == taskList) {
            mStateLayout.showEmpty();
        } else if (mItems.size() > 0) {
            mStateLayout.showContent();
        } else {
            mItems.addAll(taskList.getTaskList());
            mAdapter.notifyDataSetChanged();
        }
    }
}
