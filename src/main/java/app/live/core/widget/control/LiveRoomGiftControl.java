/*
 * Hosts a gift animation view over the player and shows it only while the player is full screen.
 * The constructor adds the view and starts hidden, and onPlayerStateChanged sets visibility on
 * every player-state change. The play-state, progress, lock and visibility callbacks do nothing,
 * and getView returns this layout.
 */
package app.live.core.widget.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import app.core.main.widget.GiftAnimView;
import lib.live.app.util.DensityUtils;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The gift layer over the live player: the room's gift animations show on it while the player is
 * full screen (the chat shows them otherwise).
 */
public class LiveRoomGiftControl extends FrameLayout implements IControlComponent {

    /**
     * Public. It spans the full width with its own content height, placed 60dp below the top of
     * the layer.
     */
    public GiftAnimView giftAnimView;

    public LiveRoomGiftControl(Context context) {
        super(context);
        giftAnimView = new GiftAnimView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dp2px(60);
        addView(giftAnimView, params);
        // Hidden until a player-state change reports full screen.
        setVisibility(GONE);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Every player state other than full screen hides the layer again.
        setVisibility(playerState == VideoView.PLAYER_FULL_SCREEN ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
