package app.live.core.ui.pip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;

import app.common.core.util.AppUtils;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * The app's one live player (registered as "pip") and the floating window that keeps it playing
 * after its room is left. The room moves the player into floatView; a tap on the window reopens
 * actClass with extras, and its close button stops the player.
 */
public class PipManager {

    private static PipManager instance;

    /** The intent extras that reopen the room the player shows. */
    public Bundle extras;
    public boolean isStartFloatWindow;
    public VideoView videoView;
    public Class actClass;
    public FloatController floatController;
    public PipContainer floatView;

    private PipManager() {
        Context context = MyApplication.instance;
        videoView = new VideoView(context);
        VideoViewManager.instance().add(videoView, "pip");
        floatController = new FloatController(context);
        floatView = new PipContainer(context);
    }

    public static PipManager getInstance() {
        if (instance == null) {
            instance = new PipManager();
        }
        return instance;
    }

    /** Closes the floating window and takes the player out of it; it goes on playing. */
    public void stopFloatWindow() {
        if (!isStartFloatWindow) {
            return;
        }
        if (floatView.isAttachedToWindow()) {
            floatView.windowManager.removeView(floatView);
        }
        AppUtils.removeFromParent(videoView);
        isStartFloatWindow = false;
    }

    public void dismiss() {
        stopFloatWindow();
    }

    /** Stops the player unless a screen still shows it. */
    public void release() {
        if (videoView.getParent() == null) {
            videoView.release();
        }
    }

    /** The room closes: the player stops, unless the floating window now plays it. */
    public void reset() {
        if (isStartFloatWindow) {
            return;
        }
        AppUtils.removeFromParent(videoView);
        videoView.release();
        videoView.setVideoController(null);
    }

    /** The floating window's controls: a tap reopens the room, the close button stops the player. */
    public static class FloatController extends BaseVideoController {

        public FloatController(Context context) {
            super(context);
            setOnClickListener(v -> {
                PipManager pip = getInstance();
                if (pip.actClass != null) {
                    Intent intent = new Intent(getContext(), pip.actClass);
                    if (pip.extras != null) {
                        intent.putExtras(pip.extras);
                    }
                    getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            findViewById(R.id.iv_close).setOnClickListener(v -> {
                getInstance().dismiss();
                getInstance().release();
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_pip_controller;
        }
    }
}
