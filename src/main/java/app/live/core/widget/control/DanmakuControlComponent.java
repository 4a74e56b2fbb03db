/*
 * Draws danmaku over the video player as one of its control components and ties the danmaku
 * engine's life to the player's play state. Preparing prepares and starts the engine with the
 * shared parser and danmakuContext. Paused and playing pause and resume it, and idle releases it.
 * The other component callbacks do nothing, and getView hands the player this view itself.
 */
package app.live.core.widget.control;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The danmaku layer over the live player: it runs while the player plays, pauses with it and is
 * cleared when the player is released. The room adds each chat message to it.
 */
public class DanmakuControlComponent extends DanmakuView implements IControlComponent {

    /**
     * Passed to prepare together with parser on each STATE_PREPARING.
     */
    public DanmakuContext danmakuContext = DanmakuContext.create();
    /**
     * A bare BaseDanmakuParser, reused for every prepare.
     */
    private final BaseDanmakuParser parser = new BaseDanmakuParser();

    public DanmakuControlComponent(Context context) {
        super(context);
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
        // Playing resumes only a prepared, paused engine, and paused pauses only a prepared one.
        // So play-state events that arrive before preparing, or a repeated playing event, leave
        // the engine as it is.
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Idle releases the engine; a later STATE_PREPARING prepares it again from the
                // same parser and context.
                release();
                break;
            case VideoView.STATE_PREPARING:
                prepare(parser, danmakuContext);
                start();
                break;
            case VideoView.STATE_PLAYING:
                if (isPrepared() && isPaused()) {
                    resume();
                }
                break;
            case VideoView.STATE_PAUSED:
                if (isPrepared()) {
                    pause();
                }
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
