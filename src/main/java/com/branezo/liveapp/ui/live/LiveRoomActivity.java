/*
 * Runs a live room screen. It reads a room object or id from the intent and builds four pager tabs
 * (chat, anchor info, other rooms, tasks) with a title indicator. It then places the player from
 * VideoViewManager under the key "pip" in the video frame. initData observes the view model's room
 * and follow results and then requests room info. When the room arrives, it sets the player URL,
 * the follow button, the chat forbid flags and the notice, and it may start a login-prompt
 * countdown. initData reads mPIPManager, mVideoView and mController, which only initPlayer
 * assigns, so initView must run first. onNewIntent reloads the same instance for another room,
 * back press may move the player into a floating window, and onDestroy reports watch time for a
 * task reward.
 */
package com.branezo.liveapp.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import xyz.doikki.videoplayer.util.PlayerUtils;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.base.model.GlobalConfig;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.live.fragment.AnchorInfoFragment;
import com.branezo.liveapp.ui.live.fragment.ChatFragment;
import com.branezo.liveapp.ui.live.fragment.OtherLiveFragment;
import com.branezo.liveapp.ui.live.fragment.TaskFragment;
import com.branezo.liveapp.widget.playercontroller.LiveRoomPlayerController;
import com.youqiu.statelayout.StateConstraintLayout;

import app.live.core.base.BaseActivity;
import app.live.core.base.LiveRoomPagerAdapter;
import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.live.core.ui.room.LiveRoomPlayerListener;
import app.live.core.ui.room.GiftSendListener;
import app.live.core.ui.room.PlayerStateChangeListener;
import app.common.core.ui.live.viewmodel.LiveRoomViewModel;
import app.live.core.ui.room.viewmodel.WatchRewardCallback;
import app.live.core.ui.pip.PipContainer;
import app.live.core.ui.pip.PipManager;
import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.common.core.util.KeyValueStore;
import app.common.core.util.ResourceUtils;
import app.common.core.util.ToastUtils;
import app.live.core.widget.ColorTitleView;
import app.live.core.widget.floating.FloatWindowRationale;
import app.live.core.widget.control.LiveRoomGiftControl;
import app.live.core.widget.control.DanmakuControlComponent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.overlay.OverlayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomActivity extends BaseActivity {

    @BindView(R.id.tv_follow_state)
    public TextView tvFollowState;

    @BindView(R.id.fl_follow_state)
    public FrameLayout flFollowState;

    @BindView(R.id.video_frame)
    public FrameLayout mVideoFrameLayout;

    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    @BindView(R.id.state_layout)
    public StateConstraintLayout mStateLayout;

    @BindView(R.id.vp_trade)
    public ViewPager mViewPager;

    // 悬浮小窗
    public PipManager mPIPManager;

    /**
     * Taken from VideoViewManager under the key "pip" instead of being created here, so its URL
     * and listeners can carry over between rooms; initPlayer therefore removes the previous
     * listener before adding its own.
     */
    public VideoView mVideoView;
    /**
     * Built again on every initPlayer call, so each room gets a fresh controller with its own gift
     * and danmaku components.
     */
    public LiveRoomPlayerController mController;
    public LiveRoomViewModel mViewModel;

    /**
     * 弹幕组件
     */
    public DanmakuControlComponent mDanmakuControl;

    /**
     * Kept in a field so initPlayer and onDestroy can remove exactly the listener this activity
     * added to the player.
     */
    public VideoView.OnStateChangeListener mOnStateChangeListener; // 监听播放器状态

    /**
     * 直播间数据
     */
    public RoomBean mRoomBean;

    /**
     * Defaults to 0 when the intent has no id; the room observer overwrites it with the loaded
     * room's id.
     */
    public long mRoomId; // 房间id
    public long mAnchorId; // 主播id

    /**
     * Indexed by tab position in getTitleView, so the array needs at least as many entries as the
     * four tabs built in initView.
     */
    public String[] mTabTitles = ResourceUtils.getStringArray(R.array.array_live_room_tabs);// tab标题

    // 登录提示
    public boolean mLoginPopShown = false;
    /**
     * Null means no countdown exists; startLoginPopCountDown creates one only when null, and
     * onStop and cancel() stop it and reset it to null.
     */
    public CountDownTimer mTimer;//登陆提示计时器

    // 观看视频时间
    public long mWatchVideoTime = 0;
    /**
     * Null on the first initView; on later calls from onNewIntent it still holds the previous
     * room's adapter, whose fragments are removed before a new one is set.
     */
    public LiveRoomPagerAdapter mPagerAdapter;

    @Override
    public int getLayoutId() {
        Log.w(TAG, "getLayoutId");
        return R.layout.activity_live_room;
    }

    @Override
    public void initView() {

        // 移除旧适配器中已添加的 Fragment
        if (mPagerAdapter != null) {
            // The tags follow the form "android:switcher:<pager id>:<position>" that the androidx
            // FragmentPagerAdapter gives its items; any fragment found under them is removed so
            // the new adapter does not reuse the previous room's fragment at that position.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mPagerAdapter.fragments.size(); i++) {
                String tag = "android:switcher:" + mViewPager.getId() + ":" + (long) i;
                Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (oldFragment != null) {
                    transaction.remove(oldFragment);
                }
            }
            // commitNow finishes the removals before the new adapter is attached below, and the
            // AllowingStateLoss variant does not throw if the activity's state was already saved.
            transaction.commitNowAllowingStateLoss();
        }

        Log.w(TAG, "initView");

        //使用适配器将ViewPager与Fragment绑定在一起
        final List<Fragment> mFragments = new ArrayList<>();
        // A room or user forbid state of 1 means muted; any other value, and a missing room
        // object, is treated as not muted.
        ChatFragment chatFragment = mRoomBean == null ? ChatFragment.newInstance(mRoomId, false, false) :
                ChatFragment.newInstance(mRoomBean.getId(), mRoomBean.getRoomForbidState() == 1, mRoomBean.getUserForbidState() == 1);
        mFragments.add(chatFragment);
        // Each message passed to messageListener is mirrored over the player as a right-to-left
        // scrolling danmaku.
        chatFragment.messageListener = message -> {
            // Compares the sender's id with the logged-in user's id; the result only chooses the
            // border color below.
            boolean isSelfSend = message.getUser().getUserId() == MyApplication.instance.getLoginUserId();

            DanmakuContext danmakuContext = mDanmakuControl.danmakuContext;
            BaseCacheStuffer parser = new SimpleTextCacheStuffer();
            // A new SimpleTextCacheStuffer is set on the shared danmaku context for every message,
            // replacing the previous renderer.
            danmakuContext.setCacheStuffer(parser, null);

            BaseDanmaku danmu = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmakuContext);
            // The factory may return null, and then the message is simply not shown as danmaku.
            if (danmu != null) {
                // 自己发送的弹幕带绿色边框
                danmu.text = message.getContent();
                danmu.priority = 0;
                danmu.isLive = false;
                // Scheduled 1200 ms ahead of the danmaku timeline, e.g. at 61200 when
                // getCurrentTime() reads 60000.
                danmu.setTime(mDanmakuControl.getCurrentTime() + 1200);
                danmu.textSize = PlayerUtils.sp2px(mDanmakuControl.getContext(), 12);
                danmu.textColor = Color.WHITE;
                danmu.textShadowColor = Color.GRAY;
                danmu.borderColor = !isSelfSend ? 0 : Color.GREEN;
                mDanmakuControl.addDanmaku(danmu);
            }
        };

        // The anchor tab and the other-live tab both take the room object's id when one exists,
        // else the intent's id.
        if (mRoomBean == null) {
            mFragments.add(AnchorInfoFragment.newInstance(mRoomId));
        } else {
            mFragments.add(AnchorInfoFragment.newInstance(mRoomBean.getId()));
        }

        long otherLiveRoomId = mRoomBean == null ? mRoomId : mRoomBean.getId();
        Fragment otherLiveFragment = new OtherLiveFragment();
        Bundle otherLiveArgs = new Bundle();
        // Passed under "extra_room_id", the same key the intent extra uses.
        otherLiveArgs.putLong("extra_room_id", otherLiveRoomId);
        otherLiveFragment.setArguments(otherLiveArgs);
        mFragments.add(otherLiveFragment);

        // Tab order (chat, anchor, other live, tasks) must match the title order in mTabTitles.
        mFragments.add(new TaskFragment());

        mPagerAdapter = new LiveRoomPagerAdapter(getSupportFragmentManager(), 1, mFragments);
        //页面加载
        mViewPager.setAdapter(mPagerAdapter);
        // every tab keeps its view, so the chat's observers are registered once
        mViewPager.setOffscreenPageLimit(mFragments.size());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly over the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                ColorTitleView colorTransitionPagerTitleView = new ColorTitleView(context);
                colorTransitionPagerTitleView.setText(mTabTitles[position]);
                //正常颜色
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_text_999));
                //选中颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_text_selected));
                colorTransitionPagerTitleView.setNormalSize(14);
                colorTransitionPagerTitleView.setSelectedSize(14);
                //选中加粗
                colorTransitionPagerTitleView.setSelectedFace(Typeface.DEFAULT_BOLD);
                colorTransitionPagerTitleView.setNormalFace(Typeface.DEFAULT);

                // A tap on a title switches the pager page; ViewPagerHelper.bind keeps the
                // indicator in step with swipes.
                colorTransitionPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(position));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ResourceUtils.getColor(R.color.live_red));
                indicator.setRoundRadius(DensityUtils.dp2px(3.0F));
                // MODE_WRAP_CONTENT makes the underline as wide as the title's content.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        //指示器
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // 初始化关注状态
        if (mRoomBean != null) {
            // Shows the follow state from the intent's room object right away; the room observer
            // repeats this when server data arrives.
            tvFollowState.setSelected(mRoomBean.getIsAttention() == 1);
            flFollowState.setSelected(tvFollowState.isSelected());
            tvFollowState.setText(tvFollowState.isSelected() ? R.string.followed : R.string.not_followed);
        }

        logInitPlayer();

        // initPlayer runs after the tabs exist and assigns mPIPManager, mVideoView and
        // mController, which initData and the lifecycle methods use.
        initPlayer();

    }

    private void logInitPlayer() {
        Log.w(TAG, "initPlayer");
    }

    /**
     * The observers are registered before requestRoomInfo is called at the end, so the response is
     * handled by them.
     */
    @Override
    public void initData() {

        Log.w(TAG, "initData");

        //从服务端获取直播间信息
        mViewModel = new ViewModelProvider(this).get(LiveRoomViewModel.class);
        // The ViewModel can outlive a configuration change, so each LiveData is created only when
        // null; an existing one is reused and replays its last value to the new observer.
        if (mViewModel.roomBeanLiveData == null) {
            mViewModel.roomBeanLiveData = new MutableLiveData<>();
        }
        mViewModel.roomBeanLiveData.observe(this, roomBeanBaseResponse -> {
            // A null response, or a failure without a message, shows the generic failure toast and
            // closes the room. A failure with a message, or a success whose data is null, falls
            // through to the last branch instead.
            if (roomBeanBaseResponse == null || (!roomBeanBaseResponse.isOk() && TextUtils.isEmpty(roomBeanBaseResponse.getMsg()))) {
                ToastUtils.show(R.string.toast_room_failed);
                finish();
            } else if (roomBeanBaseResponse.isOk() && roomBeanBaseResponse.getData() != null) {
                mRoomBean = roomBeanBaseResponse.getData();
                mRoomId = mRoomBean.getId();
                mAnchorId = mRoomBean.getAnchorId();

                //传递数据，使小窗可以进入直播间
                Bundle params = new Bundle();
                // Stored on PipManager under the same keys initPlayer reads back when it compares
                // the floating window's room with the page's room.
                params.putParcelable("extra_room", mRoomBean);
                params.putLong("extra_room_id", mRoomId);
                mPIPManager.extras = params;

                // Ends the loading state set by setStateLayoutIds.
                mStateLayout.showContent();

                Log.w(TAG, "setData");
                // A URL is set only when the player is not already playing (e.g. it kept playing
                // from the floating window), the room has a pull URL, and its current state is 0,
                // the same state check initPlayer uses.
                if (!mVideoView.isPlaying() && !TextUtils.isEmpty(mRoomBean.getPcPullUrl()) && mRoomBean.getCurrentState() == 0) {
                    mVideoView.setUrl(mRoomBean.getPcPullUrl());
                }

                mController.setVideoInfo(mRoomBean);

                tvFollowState.setSelected(mRoomBean.getIsAttention() == 1);
                flFollowState.setSelected(tvFollowState.isSelected());
                tvFollowState.setText(tvFollowState.isSelected() ? R.string.followed : R.string.not_followed);

                // ChatFragment was built before room data arrived, with both forbid flags false,
                // so it is updated here; the pager, hidden while loading, may not have created it yet.
                List<Fragment> fragments = mPagerAdapter.fragments;
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ChatFragment) {
                        ChatFragment chatFragment = (ChatFragment) fragment;
                        // 禁言
                        boolean isRoomShutUp = mRoomBean.getRoomForbidState() == 1, isUserShutUp = mRoomBean.getUserForbidState() == 1;
                        chatFragment.roomShutUp = isRoomShutUp;
                        chatFragment.userShutUp = isUserShutUp;
                        // Arguments are updated along with the fields, so a fragment that creates
                        // its view later, or is rebuilt from its arguments, sees the loaded flags.
                        chatFragment.getArguments().putBoolean("extra_room_shut_up", isRoomShutUp);
                        chatFragment.getArguments().putBoolean("extra_user_shut_up", isUserShutUp);
                        // Before the fragment has a view, only the fields and arguments change.
                        if (chatFragment.getView() != null) chatFragment.refreshMessageLimit();

                        // 公告
                        String notice = mRoomBean.getDescription();
                        // A room without a notice adds none, and a repeated room response does not
                        // add the same notice twice.
                        if (!TextUtils.isEmpty(notice) && !chatFragment.noticeList.contains(notice)) {
                            chatFragment.noticeList.add(notice);
                            // The notice marquee is restarted with the whole list, and only when
                            // the view exists.
                            if (chatFragment.getView() != null) chatFragment.tvNotice.startWithList(chatFragment.noticeList);
                        }
                    }
                }

                // 获取主播 id
                mAnchorId = mRoomBean.getAnchorId();

                // A logged-in user gets a browsing-history entry. A guest who is already playing a
                // room whose is_pop_login is 1 gets the login countdown, unless the prompt was
                // already shown.
                if (MyApplication.instance.isLoggedIn()) {
                    Log.w("addBrowsingHistory", "initData,mRoomBean:" + mRoomBean.toString());
                    mViewModel.addBrowsingHistory(mRoomBean);
                } else if (mVideoView.isPlaying() && !mLoginPopShown && mRoomBean.getIs_pop_login() == 1) {
                    // 登陆提示
                    Log.w(TAG, "登录提示倒计时 setData 触发函数调用");
                    startLoginPopCountDown();
                }

                // Zero means timing has not started. The start is recorded only once: here when the
                // player already plays, else by PlayerStateChangeListener when playback starts.
                if (mVideoView.isPlaying() && mWatchVideoTime == 0) {
                    mWatchVideoTime = System.currentTimeMillis();
                }
            } else {
                // Shows the server's message, which may be empty for a success without data, and
                // closes the room.
                ToastUtils.show(roomBeanBaseResponse.getMsg(), 0);
                finish();
            }
        });

        // 关注结果
        if (mViewModel.followResultLiveData == null) {
            mViewModel.followResultLiveData = new MutableLiveData<>();
        }
        mViewModel.followResultLiveData.observe(this, booleanBaseResponse -> {
            // The loading state and any loading dialog are cleared first, whatever the outcome.
            mStateLayout.showContent();
            dismissLoadingDialog();

            if (booleanBaseResponse == null || (!booleanBaseResponse.isOk() && TextUtils.isEmpty(booleanBaseResponse.getMsg()))) {
                ToastUtils.show(R.string.toast_attention_failed);
            } else if (booleanBaseResponse.isOk() && booleanBaseResponse.getData()) {
                // A true result toggles the displayed state from its current value rather than
                // reading the new state back from the server.
                tvFollowState.setSelected(!tvFollowState.isSelected());
                flFollowState.setSelected(tvFollowState.isSelected());
                tvFollowState.setText(tvFollowState.isSelected() ? R.string.followed : R.string.not_followed);
            } else {
                // A successful response whose data is false, or a failure with a message, only
                // shows the server's message.
                ToastUtils.show(booleanBaseResponse.getMsg(), 0);
            }
        });

        // 点赞
        if (mViewModel.likeResultLiveData == null) {
            mViewModel.likeResultLiveData = new MutableLiveData<>();
        }
        mViewModel.likeResultLiveData.observe(this, booleanBaseResponse -> {

        });

        // 设置状态布局id
        setStateLayoutIds();

        // The response reaches the roomBeanLiveData observer registered above.
        mViewModel.requestRoomInfo(mRoomId);
    }

    /**
     * 设置状态布局 id
     */
    private void setStateLayoutIds() {
        // These view ids are handed to showLoading; the showContent calls in the room and follow
        // observers end this state.
        List<Integer> loadingIds = new ArrayList<>();
        loadingIds.add(R.id.status_bar_view);
        loadingIds.add(R.id.videoFrame);
        loadingIds.add(R.id.rl_tab_bar);
        loadingIds.add(R.id.content_bg);
        loadingIds.add(R.id.viewLine);
        mStateLayout.showLoading(loadingIds);
    }

    /**
     * Creates a one-shot countdown of getPopTime() seconds, e.g. 30 gives 30000 ms with a tick
     * every 1000 ms, and inflates the login prompt into the controller when it ends. A call while
     * mTimer exists only logs.
     */
    public void startLoginPopCountDown() {
        Log.w(TAG, "登录提示倒计时 startCutDown " + mRoomBean.getPopTime());
        if (mTimer == null) {

            mTimer = new CountDownTimer(mRoomBean.getPopTime() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.w(TAG, "登录提示倒计时:" + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    Log.w(TAG, "登录提示倒计时结束 弹出提示");
                    // Read into a local so the click lambdas keep this controller even if
                    // onDestroy later sets the field to null.
                    final LiveRoomPlayerController controller = mController;
                    if (controller != null) {
                        // 显示登录提示布局
                        final View loginView = ((ViewStub) controller.findViewById(R.id.viewStub)).inflate();
                        loginView.findViewById(R.id.tv_login).setOnClickListener(v -> controller.onLoginPopLoginClick(loginView, v));
                        loginView.findViewById(R.id.tv_register).setOnClickListener(v -> controller.onLoginPopRegisterClick(loginView, v));
                        loginView.findViewById(R.id.iv_close)
                                .setOnClickListener(v -> LiveRoomPlayerController.onLoginPopCloseClick(loginView, v));
                        TextView tvTips = loginView.findViewById(R.id.tv_tips);
                        String tips = ResourceUtils.getString(R.string.login_pop_tips);
                        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
                        // 最后四个字标红
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), tips.length() - 4, tips.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTips.setText(builder);
                    }
                    // Set even when no controller exists, so the room observer never restarts the
                    // countdown afterwards.
                    mLoginPopShown = true;
                }
            };

            mTimer.start();
            Log.w(TAG, "登录提示倒计时 timer.start");
        } else {
            Log.w(TAG, "登录提示倒计时 已开启无需操作");
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {

        mPIPManager = PipManager.getInstance();
        mVideoView = VideoViewManager.instance().get("pip");

        // 控制器
        mController = new LiveRoomPlayerController(this);
        mController.setGestureEnabled(false);//禁止掉播放器的滑动操作

        if (mRoomBean != null) {
            mController.setVideoInfo(mRoomBean);
        }

        // 弹幕控制组件 (a new intent builds it again, so the previous room's one is released)
        if (mDanmakuControl != null) {
            mDanmakuControl.release();
        }
        mDanmakuControl = new DanmakuControlComponent(this);
        mController.addControlComponent(new LiveRoomGiftControl(this));
        mController.addControlComponent(mDanmakuControl);

        // Limits the danmaku strip to 100 dp by editing its existing layout params in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDanmakuControl.getLayoutParams();
        params.height = DensityUtils.dp2px(100.0F);

        mController.setListener(new LiveRoomPlayerListener(this));
        mController.setInputListener(s -> {

            // Looks through every fragment in the activity's manager, not only the adapter's list,
            // and tries to send through each ChatFragment found.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ChatFragment) {
                    ChatFragment chatFragment = (ChatFragment) fragment;
                    // A fragment that blocks sending is skipped without a toast.
                    if (chatFragment.isSendBlocked()) continue;

                    // 处理消息
                    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                        ToastUtils.show(R.string.toast_content_empty);
                        continue;
                    }

                    // Limits sending to once every 3 seconds per fragment: with lastSendTime at
                    // 10000, a send at 12500 is refused and one at 13000 goes through.
                    if (System.currentTimeMillis() - chatFragment.lastSendTime < 3000) {
                        ToastUtils.show(R.string.toast_content_too_fast);
                        continue;
                    }

                    // The time is recorded before sending, so a send that later fails still starts
                    // the 3-second wait.
                    chatFragment.lastSendTime = System.currentTimeMillis();

                    // 消息发送到后端
                    chatFragment.editChat.setText("");
                    chatFragment.roomViewModel.sendMessage(s);

                }
            }

        });

        mController.setEnableOrientation(true);//手机开启重力感应自动旋转屏幕
        mVideoView.setVideoController(mController);

        // Danmaku is shown when the "key_show_danmu" preference was never written; the normal and
        // full-screen toggle icons are both synced with it.
        boolean isDanmuOpen = KeyValueStore.getBoolean("key_show_danmu", true);
        if (isDanmuOpen) {
            mDanmakuControl.show();
        } else {
            // 隐藏弹幕
            mDanmakuControl.hide();
        }
        mController.ivDanmaku.setSelected(isDanmuOpen);
        mController.ivDanmakuFullScreen.setSelected(isDanmuOpen);

        mController.setOnGiftSendListener(new GiftSendListener(this));

        // With a floating window open, the window is closed and its player is reused. If its room
        // differs from this page's room, the player is released and restarted with this room's
        // URL. Otherwise playback continues and the controller takes the player's current states.
        if (mPIPManager.isStartFloatWindow) {
            Log.w(TAG, "initPlayer isStartFloatWindow");
            mPIPManager.stopFloatWindow();

            final Bundle extra = mPIPManager.extras;
            // Stays false when the manager has no extras, so playback in that case continues as
            // the same room.
            boolean noEquals = false;
            if (extra != null) {
                RoomBean pipRoom = extra.getParcelable("extra_room");
                if (pipRoom != null) {
                    Log.w(TAG, "roomId" + mRoomId + ":::" + pipRoom.getId());
                    // Compares the floating window's room object when present, else its stored id,
                    // with this page's room object or, without one, mRoomId; e.g. window room 12
                    // against intent id 15 gives true.
                    noEquals = mRoomBean == null ? mRoomId != pipRoom.getId() : mRoomBean.getId() != pipRoom.getId();
                } else {
                    // getLong returns 0 when the key is missing.
                    long pipRoomId = extra.getLong("extra_room_id");
                    Log.w(TAG, "pipRoomId" + pipRoomId + ":::" + mRoomId);
                    noEquals = mRoomBean == null ? mRoomId != pipRoomId : mRoomBean.getId() != pipRoomId;
                }
            }

            if (noEquals) {
                // 释放掉小窗准备将该实例展示到该页面
                Log.w(TAG, "not equals Video");
                mVideoView.release();
                if (mRoomBean != null && mRoomBean.getCurrentState() == 0) {
                    mVideoView.setUrl(mRoomBean.getPcPullUrl());
                }
            } else {
                Log.w(TAG, "equals Video" + mVideoView.getCurrentPlayerState() + "XXXX" + mVideoView.getCurrentPlayState());
                mController.setPlayerState(mVideoView.getCurrentPlayerState());
                mController.setPlayState(mVideoView.getCurrentPlayState());
                mDanmakuControl.onPlayStateChanged(1);
            }

        } else {
            Log.w(TAG, " ! initPlayer isStartFloatWindow");

            // Records this class on the manager and clears whatever the player held before.
            mPIPManager.actClass = LiveRoomActivity.class;
            mVideoView.release();

            if (mRoomBean != null && mRoomBean.getCurrentState() == 0) {
                mVideoView.setUrl(mRoomBean.getPcPullUrl());
            }
        }

        // The player may still be attached to another parent, such as the floating container or a
        // previous frame, and a view can have only one parent, so it is detached first.
        AppUtils.removeFromParent(mVideoView);

        // 将 VideoView 添加到布局中
        mVideoFrameLayout.removeAllViews();
        mVideoFrameLayout.addView(mVideoView);

        //添加播放器状态监听器 (the previous room's one is taken off the shared player first)
        if (mOnStateChangeListener != null) {
            mVideoView.removeOnStateChangeListener(mOnStateChangeListener);
        }
        // Takes the place of the listener removed above, so the player holds one listener from
        // this page.
        mOnStateChangeListener = new PlayerStateChangeListener(this);

        Log.w(TAG, "addOnStateChangeListener");
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);

        // Holds this intent's extras until the room observer replaces them with the loaded room.
        mPIPManager.extras = getIntent().getExtras();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so mRoomBean and mRoomId are already set when
        // it runs. Having neither a room object nor a non-zero id shows a toast and finishes.
        if (getIntent() != null) {
            mRoomBean = getIntent().getParcelableExtra("extra_room");
            mRoomId = getIntent().getLongExtra("extra_room_id", 0);
            if (mRoomBean != null) {
                mAnchorId = mRoomBean.getAnchorId();
            }
            if (mRoomBean == null && mRoomId == 0) {
                ToastUtils.show(R.string.toast_invalid_room);
                finish();
            }
        } else {
            ToastUtils.show(R.string.toast_invalid_room);
            finish();
        }
        Log.w(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Any pending login countdown stops when the page is no longer visible; clearing mTimer
        // lets a later room load create a new one.
        super.onStop();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page pauses and resumes the player only while no floating window is active, so
        // playback in the floating window is not affected.
        if (!mPIPManager.isStartFloatWindow) {
            mPIPManager.videoView.resume();
        }
        Log.w(TAG, "resume");

        // Once the user is logged in, any pending login countdown is cancelled.
        if (MyApplication.instance.isLoggedIn()) {
            cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!mPIPManager.isStartFloatWindow) {
            mPIPManager.videoView.pause();
        }
        Log.w(TAG, "画中画onPause");
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent makes getIntent() return the new intent, which initPlayer stores on the
        // PipManager.
        setIntent(newIntent);
        Log.w(TAG, "onNewIntent");

        // Becomes null when the new intent carries only an id, so initView and initPlayer then use
        // that id.
        mRoomBean = newIntent.getParcelableExtra("extra_room");

        mRoomId = newIntent.getLongExtra("extra_room_id", 0);
        if (mRoomBean != null) {
            mAnchorId = mRoomBean.getAnchorId();
        }

        if (mRoomBean == null && mRoomId == 0) {
            ToastUtils.show(R.string.toast_invalid_room);
            finish();
        }

        // initData is not run again; its observers stay registered and receive the new room's
        // response.
        initView();

        // 重置状态布局
        setStateLayoutIds();

        mViewModel.requestRoomInfo(mRoomId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 计算观看时间发送校验请求
        GlobalConfig configBean = KeyValueStore.getGlobalConfig();
        // The minimum watch time in seconds comes from the global config, 30 when none is stored.
        // With 30 and playback started 45000 ms ago, the report sends time 45.
        int integerInterval = configBean == null ? 30 : configBean.getVideoWatchTime();
        // A start time of 0 means playback never began here, so nothing is reported.
        if (MyApplication.instance.isLoggedIn() && mViewModel != null &&
                mWatchVideoTime > 0 && System.currentTimeMillis() - mWatchVideoTime >= integerInterval * 1000) {
            long watchTime = System.currentTimeMillis() - mWatchVideoTime;
            WatchRewardCallback callback = new WatchRewardCallback(mViewModel);
            ApiClient apiClient = mViewModel.getApiClient();
            // The body carries the channel id, the task mark "watchVideo" and whole watched
            // seconds.
            JSONObject object = new JSONObject();
            try {
                object.put("channelId", ApiClient.getChannelId());
                object.put("mark", "watchVideo");
                object.put("time", watchTime / 1000L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map headers = apiClient.getHeaders();
            HashMap queryParams = new HashMap<>();
            apiClient.service.requestTaskReward(headers, apiClient.toRequestBody(object), queryParams)
                    .compose(RxSchedulers::applySchedulers).subscribe(callback);
            mViewModel.addDisposable("request_task_reward", callback);
        }

        // 取消实例化
        mPIPManager.reset();
        Log.w(TAG, "onDestroy，是否登陆" + MyApplication.instance.isLoggedIn() + "；mViewModel != null？" + (mViewModel != null) + "watchVideoTime：" + mWatchVideoTime + ";System.currentTimeMillis():" + System.currentTimeMillis());

        // Sets the controller's listener and input listener to null and releases the danmaku
        // component and removes it from the controller before both fields are dropped.
        if (mController != null) {
            Log.w(TAG, "onDestroy controller remove listener");
            mController.setListener(null);
            mController.setInputListener(null);

            if (mDanmakuControl != null) {
                // 释放弹幕
                mDanmakuControl.release();
                mController.removeControlComponent(mDanmakuControl);
                mDanmakuControl = null;
            }
            mController = null;
        }

        if (mVideoView != null) {
            Log.w(TAG, "removeOnStateChangeListener");
            // Only this page's listener is removed; the player itself is not released here.
            mVideoView.removeOnStateChangeListener(mOnStateChangeListener);
        }
    }

    @Override
    public void onBackPressed() {

        Log.w(TAG, "onBackPressed");
        // Unless the floating window is active, the back press is first offered to the player,
        // e.g. to leave full screen; if the player consumes it, nothing else happens.
        if (!mPIPManager.isStartFloatWindow && mPIPManager.videoView.onBackPressed()) {
            Log.w(TAG, "mPIPManager onBackPressed");
            return;
        }
        // Otherwise, a room with a pull URL, a play state other than -1 and the "key_float_player"
        // preference on (default true) tries to move playback to a floating window; every other
        // case uses normal back handling.
        if (mRoomBean != null && !TextUtils.isEmpty(mRoomBean.getPcPullUrl()) &&
                mVideoView.getCurrentPlayState() != -1 &&
                KeyValueStore.getBoolean("key_float_player", true)) {

            Log.w(TAG, "onBackPressed 小窗");

            // 显示悬浮窗
            OverlayRequest request = AndPermission.with(this).overlay();
            FloatWindowRationale content = new FloatWindowRationale();
            request.rationale(content);
            request.onGranted(v -> {
                if (!mPIPManager.isStartFloatWindow) {
                    mPIPManager.videoView.resume();
                }
                if (!mPIPManager.isStartFloatWindow) {
                    // The player is moved from the page into the floating container with the
                    // floating controller and its current states, and the container is added to
                    // the window manager only if it is not attached yet.
                    AppUtils.removeFromParent(mPIPManager.videoView);
                    //小窗播放器 setVideoController
                    mPIPManager.videoView.setVideoController(mPIPManager.floatController);
                    mPIPManager.floatController.setPlayState(mPIPManager.videoView.getCurrentPlayState());
                    mPIPManager.floatController.setPlayerState(mPIPManager.videoView.getCurrentPlayerState());
                    mPIPManager.floatView.addView(mPIPManager.videoView);//小窗容器添加播放器
                    PipContainer pipContainer = mPIPManager.floatView;
                    if (pipContainer.windowManager != null && !pipContainer.isAttachedToWindow()) {
                        pipContainer.windowManager.addView(pipContainer, pipContainer.windowParams);
                    }
                    // The flag tells the next room page's initPlayer to take the player back from
                    // the floating window.
                    mPIPManager.isStartFloatWindow = true;
                }
                // The page closes whether the floating window was started now or was already
                // running.
                finish();
                KeyValueStore.sharedPreferences.putBoolean("key_float_player", true);
            });
            request.onDenied(v -> {
                ToastUtils.show(R.string.toast_permission_overlay);
                finish();
            });
            request.start();
        } else {

            Log.w(TAG, "super.onBackPressed()");
            super.onBackPressed();
        }
    }

    @Override
    public boolean isPipSupported() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }

    public static void start(Context context, long roomId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("extra_room_id", roomId);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            // A non-Activity context has no task to add the page to, so FLAG_ACTIVITY_NEW_TASK is
            // required.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void hideSoftInput(LiveRoomActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard is hidden whatever view has
            // focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 全屏禁言
     */
    public void setInputDisabled(boolean disable) {

        Log.w("全屏输入框禁言", "disable");
        // Acts only when disabling: it dismisses the controller's input dialog if one exists, and
        // enabling changes nothing here.
        if (mController != null) {
            Log.w("全屏输入框禁言", "controller disable ");
            if (disable) {
                Dialog dialog = mController.inputDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Same cleanup as onStop, used from onResume once the user is logged in.
     */
    private void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
