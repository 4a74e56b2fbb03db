package app.live.core.ui.room.viewmodel;

import android.util.Log;

import com.branezo.liveapp.base.model.BaseResponseBean;

import app.common.core.ui.live.viewmodel.LiveRoomViewModel;
import app.live.common.base.viewmodel.ResponseObserver;

/**
 * The answer to the watch-video reward the room sends when it closes. The server grants the coins;
 * the room is gone by then, so the outcome is only logged.
 */
public class WatchRewardCallback extends ResponseObserver<Boolean> {

    private static final String TAG = "WatchRewardCallback";

    public LiveRoomViewModel viewModel;

    public WatchRewardCallback(LiveRoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(BaseResponseBean<Boolean> response) {
        Log.w(TAG, "watch reward: " + response.getData());
    }

    @Override
    public void onFail(BaseResponseBean<Boolean> response) {
        Log.w(TAG, "watch reward refused: " + response.getMsg());
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "watch reward failed", e);
    }
}
