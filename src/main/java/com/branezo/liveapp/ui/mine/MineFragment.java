/*
 * Shows the user's profile card, coin count, sign-in state and level progress, with fixed defaults
 * when nobody is logged in. initView puts the views into that default state. initData creates the
 * UserViewModel and observes its user-info, sign-in and level-update results, which feed
 * refreshUserInfo and showUserLevel. refreshUserInfo runs on every resume and after each user-info
 * result: for a logged-in user it either requests or renders the profile, then sends a level
 * request whose observer the view model keeps as a disposable. updateLevelProgress animates the
 * bar and slides the label along it, caching the bar's screen x and width in fields that later
 * calls reuse.
 */
package com.branezo.liveapp.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseFragment;
import com.branezo.liveapp.ui.mine.model.UserInfo;
import com.branezo.liveapp.ui.mine.model.UserLevelInfo;
import com.branezo.liveapp.ui.mine.subactivity.SetPasswordActivity;
import com.branezo.liveapp.ui.mine.viewmodel.UserViewModel;
import com.branezo.liveapp.widget.CircleImageView;
import com.branezo.liveapp.widget.SettingItem;
import com.branezo.liveapp.widget.alertDialog.BaseDialog;

import com.gyf.immersionbar.ImmersionBar;
import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import lib.app.core.ui.mine.observer.UserLevelObserver;
import lib.live.app.util.DensityUtils;
import app.core.base.util.ImageDownloader;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.common.core.widget.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 我的页面
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.icon_mine)
    public CircleImageView iconMine;// 用户头像
    @BindView(R.id.tv_login_or_register)
    public TextView tvLoginOrRegister;// 登录
    @BindView(R.id.tv_user_signature)
    public TextView tvUserSignature;// 用户格言
    @BindView(R.id.mCardView)
    public CardView mCardView;//用户信息卡片布局
    @BindView(R.id.tv_coin)
    public TextView tvCoin;// 金币数量
    @BindView(R.id.tv_sign_in)
    public TextView tvSignIn;// 签到
    @BindView(R.id.red_dot)
    public View redDot;// 未签到时显示的小红点
    @BindView(R.id.tv_level)
    public TextView tvLevel;// 等级
    @BindView(R.id.tv_level_progress)
    public TextView tvLevelProgress;// 升级进度
    @BindView(R.id.mLevelProgressBar)
    public ProgressBar mLevelProgressBar;//升级进度
    @BindView(R.id.settingItem_version)
    public SettingItem settingItemVersion;//app版本
    public UserViewModel viewModel;
    /**
     * Cleared in initView and set in onDestroyView; the progress animation's update listener
     * checks it so frames still running after the view is destroyed leave the views alone.
     */
    public boolean isViewDestroyed = false;//判断碎片是否销毁
    /**
     * Zero means not yet measured: the first animation frame stores the bar's measured width and
     * on-screen x here, and later calls keep those cached values.
     */
    public int progressBarWidth = 0;// 进度条的宽
    public int progressBarScreenX = 0;// 进度条起始位置
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * 初始化设置
     */
    @Override
    public void initView() {
        // 重置碎片销毁标记
        isViewDestroyed = false;
        // 控件设置
        settingItemVersion.setContent(ResourceUtils.getString(R.string.current_version, "1.1.2"));
        // Logs the status bar height in dp as pixels divided by density, so 72 px at density 3.0
        // logs 24.0dp. The next statement sets the card's top margin to 44dp minus that height in
        // pixels; without an attached activity the height counts as 0 and the full 44dp is used.
        Log.w("状态栏实际高度", (getActivity() == null ? 0 : ImmersionBar.getStatusBarHeight(getActivity())) / MyApplication.instance.getResources().getDisplayMetrics().density + "dp");
        ((RelativeLayout.LayoutParams) mCardView.getLayoutParams()).topMargin = DensityUtils.dp2px(44.0F) - (getActivity() == null ? 0 : ImmersionBar.getStatusBarHeight(getActivity()));
        // 数据初始化
        tvCoin.setText("0");
        // Level 1 with a 0/50 bar is the same default that refreshUserInfo shows for a logged-out
        // user.
        tvLevel.setText(ResourceUtils.getString(R.string.user_level, 1));
        updateLevelProgress(50, 0);

    }

    /**
     * 通过viewModel请求服务器数据来更新UI
     */
    @Override
    public void initData() {
        // Scoped to this fragment, so the same UserViewModel instance survives a configuration
        // change and the observers below attach to its existing LiveData.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // 获取用户登录信息
        viewModel.getUserInfo().observe(this, data -> {
            // Any failed or empty response stores null as the application-wide user;
            // refreshUserInfo then compares the stored profile with this LiveData's value to
            // decide whether to fetch again.
            if (data != null && data.isOk() && data.getData() != null) {
                MyApplication.instance.setUserInfo(data.getData());
            } else {
                MyApplication.instance.setUserInfo(null);
            }
            refreshUserInfo();
        });

        // 获取签到信息
        viewModel.getUserLevelInfo().observe(this, data -> {
            // Only a successful sign-in marks the button selected, which the click handler in
            // MineFragment_ViewBinding reads to refuse a second sign-in; failures show the server
            // message when it is non-empty, otherwise a generic failure text.
            if (data != null && data.isOk()) {
                ToastUtils.show(R.string.sign_in_success);
                tvSignIn.setSelected(true);
                tvSignIn.setText(R.string.signed_in);
                redDot.setVisibility(View.GONE);
                // 显示签到后的用户等级信息
                if (data.getData() != null) {
                    showUserLevel(data.getData());
                }
            } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                ToastUtils.show(data.getMsg());
            } else {
                ToastUtils.show(R.string.sign_in_failed);
            }
        });

        // 获取更新后的用户等级
        if (viewModel.levelInfoUpdate == null) {
            viewModel.levelInfoUpdate = new MutableLiveData<>();
        }
        viewModel.levelInfoUpdate.observe(this, data -> {
            if (data != null && data.isOk() && data.getData() != null) {
                showUserLevel(data.getData());
            }
        });
    }

    @Override
    public void loadData() {
    }

    /**
     * 碎片恢复时刷新用户的信息
     */
    @Override
    public void onResume() {
        // Re-rendering on each resume makes a login or profile change made in another screen
        // appear when this fragment returns.
        super.onResume();
        refreshUserInfo();
    }

    /**
     * 设置用户信息
     */
    public final void refreshUserInfo() {
        // Logged out: every view goes back to its default and the method returns before the level
        // request, so no level request is sent without a login.
        if (!MyApplication.instance.isLoggedIn()) {
            ImageDownloader.loadLocal(iconMine, R.drawable.default_avatar, ResourceUtils.getDimension(R.dimen.mine_avatar_size));
            tvLoginOrRegister.setText(R.string.login_or_register);
            tvUserSignature.setVisibility(View.GONE);

            tvCoin.setText("0");

            tvSignIn.setSelected(false);
            tvSignIn.setText(R.string.not_sign_in);
            redDot.setVisibility(View.VISIBLE);

            tvLevel.setText(ResourceUtils.getString(R.string.user_level, 1));
            updateLevelProgress(50, 0);
            return;
        }
        UserInfo userInfo = MyApplication.instance.userInfo;
        // A missing or empty profile triggers a fetch, unless it is the profile just fetched (a
        // user may have no nickname), and the getUserInfo observer calls this method again. The
        // level request below runs in both branches.
        if (userInfo == null || userInfo.isEmpty() && (viewModel.getUserInfo().getValue() == null || viewModel.getUserInfo().getValue().getData() != userInfo)) {
            viewModel.requestUserInfo();
        } else {
            ImageDownloader.loadUrl(iconMine, userInfo.getIconUrlNew(), R.drawable.default_avatar, ResourceUtils.getDimension(R.dimen.mine_avatar_size));
            tvLoginOrRegister.setText(userInfo.getNickName());
            tvUserSignature.setVisibility(View.VISIBLE);
            tvUserSignature.setText(TextUtils.isEmpty(userInfo.getMotto()) ? ResourceUtils.getString(R.string.default_signature) : userInfo.getMotto());
            //判断用户密码是否为空(为空显示弹窗)
            if (TextUtils.isEmpty(userInfo.getPasswd()) && getActivity() != null) {
                ConfirmDialog mConfirmDialog = new ConfirmDialog(getActivity());
                mConfirmDialog.show();
                mConfirmDialog.setTitle(R.string.title_set_password);
                mConfirmDialog.setMessage(R.string.tip_set_password);
                TextView tvConfirm = mConfirmDialog.tvConfirm;
                if (tvConfirm != null) {
                    tvConfirm.setText(R.string.go_set);
                }
                TextView tvCancel = mConfirmDialog.tvCancel;
                if (tvCancel != null) {
                    tvCancel.setText(R.string.set_later);
                }
                mConfirmDialog.setOnClickListener(new BaseDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        SetPasswordActivity.start(getActivity());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }

        // 请求用户等级信息
        UserLevelObserver observer = new UserLevelObserver(viewModel);
        // Sends an empty parameter map with the client's common headers, runs it through
        // RxSchedulers.applySchedulers, and registers the observer with the view model under a
        // fixed key so the view model can dispose of it.
        ApiClient apiClient = viewModel.getApiClient();
        HashMap params = new HashMap<>();
        Map commonParams = apiClient.getHeaders();
        apiClient.service.getUserLevel(commonParams, params).compose(RxSchedulers::applySchedulers).subscribe(observer);
        viewModel.addDisposable("request_user_level", observer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    /**
     * 显示用户等级
     *
     * @param userLevelInfo 用户等级信息
     */
    public final void showUserLevel(UserLevelInfo userLevelInfo) {
        // levelScore is the bar's maximum and score its progress; signState 1 means signed in, and
        // any other value, including 0, shows the not-signed text and the red dot.
        Log.w("个人等级信息", userLevelInfo.toString());
        tvCoin.setText(String.valueOf(userLevelInfo.getGold()));

        tvLevel.setText(ResourceUtils.getString(R.string.user_level, userLevelInfo.getLevel()));
        updateLevelProgress(userLevelInfo.getLevelScore(), userLevelInfo.getScore());

        if (userLevelInfo.getSignState() == 1) {
            tvSignIn.setSelected(true);
            tvSignIn.setText(R.string.signed_in);
            redDot.setVisibility(View.GONE);
        } else {
            tvSignIn.setSelected(false);
            tvSignIn.setText(R.string.not_sign_in);
            redDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动画更新升级进度
     *
     * @param max      分数总数
     * @param progress 分数
     */
    public final void updateLevelProgress(int max, int progress) {
        // Sets the bar maximum and the label at once, then animates progress up from 0; for
        // example max 50 and progress 20 fill the bar to 20 of 50, with the label ending at
        // "20/50".
        mLevelProgressBar.setMax(max);
        tvLevelProgress.setText(ResourceUtils.getString(R.string.common_progress, progress, max));
        // Once the bar's screen x is cached, the label jumps back to the bar's start before the
        // new animation moves it.
        if (progressBarScreenX != 0) {
            tvLevelProgress.setX(progressBarScreenX);
        }

        // AnticipateInterpolator first swings below the start value, so early frames yield
        // negative progress values, which the listener skips.
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setPropertyName("progress");
        objectAnimator.setTarget(mLevelProgressBar);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new AnticipateInterpolator());
        objectAnimator.setIntValues(0, progress);
        objectAnimator.start();

        objectAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (value >= 0 && !isViewDestroyed) {
                int[] location = new int[2];
                mLevelProgressBar.getLocationOnScreen(location);
                if (progressBarScreenX == 0) {
                    progressBarScreenX = location[0];
                }
                mLevelProgressBar.setProgress(value);
                tvLevelProgress.setText(value + "/" + max);

                if (progressBarWidth == 0) {
                    progressBarWidth = mLevelProgressBar.getMeasuredWidth();
                }
                // The label travels across the bar width minus its own width, so its right edge
                // meets the bar's end at value == max: a bar 600 px wide at x 40, a 100 px label,
                // max 50 and value 25 give x = 40 + 0.5 * 500 = 290.
                int width = progressBarWidth - tvLevelProgress.getMeasuredWidth();
                tvLevelProgress.setX(location[0] + (int) (value * 1.0f / max * width));
            }
        });
    }
}
