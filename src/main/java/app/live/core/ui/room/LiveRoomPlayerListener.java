package app.live.core.ui.room;

import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.widget.playercontroller.LiveRoomPlayerController;

import app.common.core.util.KeyValueStore;
import app.live.core.widget.control.DanmakuControlComponent;

/**
 * The room's side of the player controls: back leaves the room the way the Back key does, the
 * danmaku switch shows or hides the danmaku and is remembered, and the closed input hides the
 * keyboard.
 */
public class LiveRoomPlayerListener implements LiveRoomPlayerController.PlayerListener {

    public LiveRoomActivity activity;

    public LiveRoomPlayerListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onDanmakuSwitch(boolean open) {
        KeyValueStore.sharedPreferences.putBoolean("key_show_danmu", open);
        DanmakuControlComponent danmakuControl = activity.mDanmakuControl;
        if (danmakuControl != null) {
            if (open) {
                danmakuControl.show();
            } else {
                danmakuControl.hide();
            }
        }
    }

    @Override
    public void onInputDismiss() {
        LiveRoomActivity.hideSoftInput(activity);
    }
}
