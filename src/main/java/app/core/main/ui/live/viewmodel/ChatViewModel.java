package app.core.main.ui.live.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.live.model.GiftBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;
import app.live.common.base.viewmodel.BaseViewModel;
import io.reactivex.ObservableEmitter;

/**
 * The chat's room state (mutes) and its gift catalogue by id, for the gift animations.
 */
public class ChatViewModel extends BaseViewModel {
    /** The room's info: roomForbidState and userForbidState (1 = muted); null when the request fails. */
    public MutableLiveData<BaseResponseBean<RoomBean>> roomStateLive = new MutableLiveData<>();
    public MutableLiveData<Map<Integer, GiftBean>> giftMapLive = new MutableLiveData<>();

    public void reloadRoom(long roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        ApiClient client = getApiClient();
        addDisposable("request_room_state", client.service.getRoomInfo(client.getHeaders(), params)
                .compose(BaseViewModel::applySchedulers)
                .subscribe(response -> roomStateLive.setValue(response), error -> roomStateLive.setValue(null)));
    }

    /** Emits the gift list stored on this device (empty when none is). */
    public void fetchGiftList(ObservableEmitter<List<GiftBean>> emitter) {
        emitter.onNext(KeyValueStore.getGifts());
        emitter.onComplete();
    }

    /** Posts the gifts by id; may be called from any thread. */
    public void setGiftList(List<GiftBean> gifts) {
        Map<Integer, GiftBean> map = new HashMap<>();
        for (GiftBean gift : gifts) {
            map.put(gift.getId(), gift);
        }
        giftMapLive.postValue(map);
    }

    /** Fetches the gift list from the server, for gifts the device has not stored yet. */
    public void requestGiftList() {
        ApiClient client = getApiClient();
        addDisposable("request_gift_list", client.service.getGiftList(client.getHeaders(), new HashMap<>())
                .compose(BaseViewModel::applySchedulers)
                .subscribe(response -> {
                    if (response.isOk() && response.getData() != null && response.getData().getList() != null) {
                        setGiftList(response.getData().getList());
                    }
                }, error -> { }));
    }
}
