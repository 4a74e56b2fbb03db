package app.live.core.ui.room;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.live.LiveRoomActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * When the room's stream starts playing: the watch time starts (for the watch reward), and a guest
 * in a room that asks for it gets the login prompt countdown.
 */
public class PlayerStateChangeListener implements VideoView.OnStateChangeListener {

    public LiveRoomActivity activity;

    public PlayerStateChangeListener(LiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState != VideoView.STATE_PLAYING) {
            return;
        }
        if (activity.mWatchVideoTime == 0) {
            activity.mWatchVideoTime = System.currentTimeMillis();
        }
        RoomBean room = activity.mRoomBean;
        if (!MyApplication.instance.isLoggedIn() && !activity.mLoginPopShown && room != null && room.getIs_pop_login() == 1) {
            activity.startLoginPopCountDown();
        }
    }
}
