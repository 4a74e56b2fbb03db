/*
 * Builds the live room's control layer over the video player: the constructor finds the views and
 * wires every click, and the host supplies the listeners, the gift send listener and the room
 * through setVideoInfo. Two inputs drive the display. The room's state and the player's play state
 * are combined in refreshState into the spinner and the tip. The full-screen player state swaps
 * the normal danmaku button for the full-screen set with input and gift, and closing full screen
 * also closes the gift panel and input dialog. mControlWrapper, held by the base controller, is
 * null-checked at each direct use here.
 */
package com.branezo.liveapp.widget.playercontroller;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.live.LeLinkActivity;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.branezo.liveapp.ui.mine.subactivity.RegisterActivity;
import com.branezo.liveapp.widget.GiftInputLayout;

import app.common.core.util.ToastUtils;
import app.core.main.widget.GiftAnimView;
import app.live.core.widget.control.LiveRoomGiftControl;
import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The live room's player controls: title, back and cast on top; danmaku switch and full screen
 * below, plus the danmaku input and the gift panel in full screen; the loading, offline and error
 * states; and the room's login prompt (its ViewStub). A tap on the player shows or hides the bars.
 */
public class LiveRoomPlayerController extends GestureVideoController {

    /** What the room does for the controls. */
    public interface PlayerListener {
        /** The back button outside full screen. */
        void onBackClick();

        void onDanmakuSwitch(boolean open);

        void onInputDismiss();
    }

    public interface InputListener {
        void onInput(String text);
    }

    public View ivDanmaku;
    public View ivDanmakuFullScreen;
    public Dialog inputDialog;
    public GiftAnimView giftAnimView;
    public GiftInputLayout giftInputLayout;

    private final View llTop, llBottom, pbLoading, tvInput, tvGift;
    private final TextView tvTitle, tvState;
    private PlayerListener listener;
    private InputListener inputListener;
    private RoomBean room;
    private int playState = VideoView.STATE_IDLE;

    public LiveRoomPlayerController(Context context) {
        super(context);
        llTop = findViewById(R.id.ll_player_top);
        llBottom = findViewById(R.id.ll_player_bottom);
        pbLoading = findViewById(R.id.pb_loading);
        tvTitle = findViewById(R.id.tv_player_title);
        tvState = findViewById(R.id.tv_player_state);
        tvInput = findViewById(R.id.tv_player_input);
        tvGift = findViewById(R.id.tv_player_gift);
        ivDanmaku = findViewById(R.id.iv_danmaku);
        ivDanmakuFullScreen = findViewById(R.id.iv_danmaku_full_screen);
        giftInputLayout = findViewById(R.id.player_gift_input_layout);

        // Back first leaves full screen; only outside full screen does it reach the room's
        // onBackClick.
        findViewById(R.id.tv_player_back).setOnClickListener(v -> {
            if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
                stopFullScreen();
            } else if (listener != null) {
                listener.onBackClick();
            }
        });
        findViewById(R.id.tv_player_cast).setOnClickListener(v -> {
            // Casting needs a room with a non-empty pull URL; otherwise the tap does nothing.
            if (room != null && !TextUtils.isEmpty(room.getPcPullUrl())) {
                LeLinkActivity.start(getContext(), room.getPcPullUrl());
            }
        });
        findViewById(R.id.tv_player_full_screen).setOnClickListener(v -> toggleFullScreen());
        // One handler for both danmaku buttons: it flips the tapped button's selected state,
        // copies the result to the other so the two stay in step, and reports the new state.
        View.OnClickListener danmakuClick = v -> {
            boolean open = !v.isSelected();
            ivDanmaku.setSelected(open);
            ivDanmakuFullScreen.setSelected(open);
            if (listener != null) {
                listener.onDanmakuSwitch(open);
            }
        };
        ivDanmaku.setOnClickListener(danmakuClick);
        ivDanmakuFullScreen.setOnClickListener(danmakuClick);
        tvInput.setOnClickListener(v -> showInputDialog());
        tvGift.setOnClickListener(v -> {
            // Gifts need a login: a guest gets a toast and the login screen instead of the panel.
            if (!MyApplication.instance.isLoggedIn()) {
                ToastUtils.show(R.string.toast_login_first);
                LoginActivity.start(getContext());
                return;
            }
            // The bars are hidden and the gift panel is shown in their place.
            hide();
            giftInputLayout.setVisibility(VISIBLE);
        });
        tvState.setOnClickListener(v -> {
            // The tip acts as a retry only while the play state is an error.
            if (playState == VideoView.STATE_ERROR && mControlWrapper != null) {
                mControlWrapper.replay(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_room_controller;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setOnGiftSendListener(GiftInputLayout.OnSendListener sendListener) {
        giftInputLayout.setOnSendListener(sendListener);
    }

    public void setCoin(int coin) {
        giftInputLayout.setCoin(coin);
    }

    /** Shows the room; a live room starts playing its URL (set on the player) when nothing plays yet. */
    public void setVideoInfo(RoomBean room) {
        this.room = room;
        tvTitle.setText(room.getTitle());
        refreshState();
        // State 0 means live; the player starts only from idle, so setting the room again while it
        // plays doesn't restart it, and an off-air room or empty URL never starts it.
        if (room.getCurrentState() == 0 && playState == VideoView.STATE_IDLE && mControlWrapper != null
                && !TextUtils.isEmpty(room.getPcPullUrl())) {
            mControlWrapper.start();
        }
    }

    @Override
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        super.addControlComponent(component, isDissociate);
        // Keeps the gift control's animation view so the room can reach it through this
        // controller.
        if (component instanceof LiveRoomGiftControl) {
            giftAnimView = ((LiveRoomGiftControl) component).giftAnimView;
        }
    }

    /**
     * The login prompt's button handlers each hide the prompt view passed in; login and register
     * then open their screens, and close does nothing more.
     */
    public void onLoginPopLoginClick(View loginView, View v) {
        loginView.setVisibility(GONE);
        LoginActivity.start(getContext());
    }

    public void onLoginPopRegisterClick(View loginView, View v) {
        loginView.setVisibility(GONE);
        RegisterActivity.start(getContext());
    }

    public static void onLoginPopCloseClick(View loginView, View v) {
        loginView.setVisibility(GONE);
    }

    @Override
    public boolean onBackPressed() {
        // In full screen, back only leaves full screen and returns whether that worked.
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            return stopFullScreen();
        }
        return super.onBackPressed();
    }

    /** The bars show on a tap in every state, so back and cast stay reachable when the room is off air. */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mControlWrapper != null) {
            mControlWrapper.toggleShowState();
        }
        return true;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Both bars show and hide together, straight away.
        llTop.setVisibility(isVisible ? VISIBLE : GONE);
        llBottom.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Kept so refreshState and the error retry see the latest state.
        this.playState = playState;
        refreshState();
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        // Outside full screen only the normal danmaku button shows; the input slot goes INVISIBLE
        // so it keeps its space, while the gift and full-screen danmaku buttons are GONE.
        boolean fullScreen = playerState == VideoView.PLAYER_FULL_SCREEN;
        ivDanmaku.setVisibility(fullScreen ? GONE : VISIBLE);
        tvInput.setVisibility(fullScreen ? VISIBLE : INVISIBLE);
        ivDanmakuFullScreen.setVisibility(fullScreen ? VISIBLE : GONE);
        tvGift.setVisibility(fullScreen ? VISIBLE : GONE);
        // The gift panel and input dialog belong to full screen, so leaving it closes both.
        if (!fullScreen) {
            giftInputLayout.setVisibility(GONE);
            if (inputDialog != null) {
                inputDialog.dismiss();
            }
        }
    }

    /** Loading while the stream prepares or buffers; a tip when the room is off air or playing failed. */
    private void refreshState() {
        // Any state other than 0 counts as off air and hides the spinner even while the player
        // prepares; e.g. state 1 with STATE_BUFFERING shows only the offline tip. With no room
        // yet, the play state alone decides.
        boolean offline = room != null && room.getCurrentState() != 0;
        pbLoading.setVisibility(!offline && (playState == VideoView.STATE_PREPARING
                || playState == VideoView.STATE_BUFFERING) ? VISIBLE : GONE);
        if (offline || playState == VideoView.STATE_ERROR) {
            // The offline text wins when the room is off air and playing has failed.
            tvState.setText(offline ? R.string.player_offline : R.string.player_error);
            tvState.setVisibility(VISIBLE);
        } else {
            tvState.setVisibility(GONE);
        }
    }

    private void showInputDialog() {
        // The dialog is built once and reused; later calls only hide the bars and show it again.
        if (inputDialog == null) {
            inputDialog = new Dialog(getContext());
            inputDialog.setContentView(R.layout.layout_live_room_input);
            EditText etInput = inputDialog.findViewById(R.id.et_player_input);
            // Sends the current text, even when it is empty, then clears the field and closes the
            // dialog.
            View.OnClickListener send = v -> {
                if (inputListener != null) {
                    inputListener.onInput(etInput.getText().toString());
                }
                etInput.setText("");
                inputDialog.dismiss();
            };
            inputDialog.findViewById(R.id.tv_player_send).setOnClickListener(send);
            etInput.setOnEditorActionListener((v, actionId, event) -> {
                // The keyboard's send action runs the same handler; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send.onClick(v);
                    return true;
                }
                return false;
            });
            // Runs on every close, after a send or any other dismissal, so the room hears about
            // each one.
            inputDialog.setOnDismissListener(d -> {
                if (listener != null) {
                    listener.onInputDismiss();
                }
            });
            Window window = inputDialog.getWindow();
            if (window != null) {
                // Pinned to the bottom at full width, with the keyboard shown as soon as the
                // dialog opens.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        hide();
        inputDialog.show();
    }
}
