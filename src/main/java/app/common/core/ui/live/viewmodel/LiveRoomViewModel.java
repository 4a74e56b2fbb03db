/*
 * Loads a live room's data into LiveData for the screen and runs its chat. Room, follow and
 * room-list requests go through postResponse, which posts each answer, or null on failure, from
 * any thread; the chat requests set their values directly. enterRoom stores the room id that later
 * sends use and passes the history and live events from ChatRequestManager through the
 * shielded-type filter and chatRow. Each live event is then routed by type to its own LiveData.
 * Each request is registered with addDisposable under its own key.
 */
package app.common.core.ui.live.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.home.model.RoomBean;
import com.branezo.liveapp.ui.home.model.SingleChannelResponse;

import java.util.HashMap;
import java.util.Map;

import app.common.core.base.net.ApiClient;
import app.live.common.base.viewmodel.BaseViewModel;
import app.core.main.ui.live.data.request.ChatRequestManager;
import com.branezo.liveapp.ui.live.model.ChatEvent;
import com.branezo.liveapp.ui.live.model.ImageChatMessage;
import com.branezo.liveapp.ui.live.model.SendGiftResult;
import com.branezo.liveapp.ui.live.model.SystemMessage;
import com.branezo.liveapp.ui.live.model.TextChatMessage;
import com.branezo.liveapp.ui.live.model.WelComeMessage;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * The live room's data: the room, follow and other rooms, then the chat.
 */
public class LiveRoomViewModel extends BaseViewModel {

    // room

    public MutableLiveData<BaseResponseBean<RoomBean>> roomBeanLiveData = new MutableLiveData<>();
    /**
     * Set by AttentionSubscriber for the room screen's unfollow; cancelFollow posts the same kind
     * of answer into followResult instead.
     */
    public MutableLiveData<BaseResponseBean<Boolean>> followResultLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<Boolean>> likeResultLiveData = new MutableLiveData<>();
    /** Unfollow from the attention tab. */
    public MutableLiveData<BaseResponseBean<Boolean>> followResult = new MutableLiveData<>();
    public MutableLiveData<BaseResponseBean<SingleChannelResponse>> roomListData = new MutableLiveData<>();

    public void requestRoomInfo(long roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        ApiClient client = getApiClient();
        postResponse("request_room_info", client.service.getRoomInfo(client.getHeaders(), params), roomBeanLiveData);
    }

    /** Records the visit in the user's browsing history; the answer is not used. */
    public void addBrowsingHistory(RoomBean room) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", room.getId());
        ApiClient client = getApiClient();
        postResponse("request_add_browsing_history", client.service.addBrowsingHistory(client.getHeaders(), params), null);
    }

    /**
     * cancelAnchorAttention and cancelFollow send the same unfollow request and differ only in the
     * LiveData they feed and their disposable keys. The room screen and the attention tab
     * therefore each see only their own answers.
     */
    public void cancelAnchorAttention(long anchorId) {
        AttentionSubscriber subscriber = new AttentionSubscriber(this);
        ApiClient client = getApiClient();
        client.service.cancelAnchorAttention(client.getHeaders(), attentionParams(anchorId))
                .compose(BaseViewModel::applySchedulers).subscribe(subscriber);
        addDisposable("request_cancel_anchor_attention", subscriber);
    }

    public void cancelFollow(long anchorId) {
        ApiClient client = getApiClient();
        postResponse("request_cancel_follow", client.service.cancelAnchorAttention(client.getHeaders(), attentionParams(anchorId)), followResult);
    }

    /** The other live rooms, without roomId. */
    public void requestRoomList(long roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        ApiClient client = getApiClient();
        postResponse("request_room_list", client.service.getOtherRooms(client.getHeaders(), params), roomListData);
    }

    private static Map<String, Object> attentionParams(long anchorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("attentionId", anchorId);
        // The value 2 is what ApiService documents for follow and unfollow, as {attentionId:
        // anchorId, type: 2}.
        params.put("type", 2);
        return params;
    }

    /** Posts the response, or null when the request fails, into liveData (none: the answer is dropped). */
    private <T> void postResponse(String key, Observable<BaseResponseBean<T>> request, MutableLiveData<BaseResponseBean<T>> liveData) {
        // postValue may be called from any thread, but values posted before the main thread runs
        // are merged, so only the last one reaches observers. An observer must also accept null,
        // which is posted on any error. onComplete has nothing to do because each request emits
        // one answer.
        addDisposable(key, request.compose(BaseViewModel::applySchedulers).subscribeWith(new DisposableObserver<BaseResponseBean<T>>() {
            @Override
            public void onNext(BaseResponseBean<T> response) {
                if (liveData != null) liveData.postValue(response);
            }

            @Override
            public void onError(Throwable e) {
                if (liveData != null) liveData.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    // chat

    // Chat events arrive on the main thread (ChatRequestManager), so they are set, not posted:
    // several events of one answer must each reach the observers.
    public MutableLiveData<List<Object>> historyLive = new MutableLiveData<>();
    public MutableLiveData<WelComeMessage> welcomeLive = new MutableLiveData<>();
    public MutableLiveData<TextChatMessage> textMessageLive = new MutableLiveData<>();
    public MutableLiveData<SystemMessage> systemMessageLive = new MutableLiveData<>();
    /** Content "<giftId>_<userId>", user the sender. */
    public MutableLiveData<TextChatMessage> giftLive = new MutableLiveData<>();
    public MutableLiveData<TextChatMessage> userShutUpLive = new MutableLiveData<>();
    public MutableLiveData<TextChatMessage> userFreeLive = new MutableLiveData<>();
    public MutableLiveData<TextChatMessage> roomShutUpLive = new MutableLiveData<>();
    public MutableLiveData<TextChatMessage> roomFreeLive = new MutableLiveData<>();
    public MutableLiveData<TextChatMessage> kickedLive = new MutableLiveData<>();
    public MutableLiveData<TextChatMessage> streamInfoLive = new MutableLiveData<>();
    /** The refusal code of a send (0 user muted, 1 room muted, 2 not logged in, -1 too long, -2 empty, -3 other). */
    public MutableLiveData<Integer> sendErrorLive = new MutableLiveData<>();
    /** null when the gift could not be sent at all. */
    public MutableLiveData<SendGiftResult> giftResultLive = new MutableLiveData<>();
    /** Event types the viewer has shielded (ShieldCheckListener): they are dropped. */
    public Set<String> shieldedTypes = new HashSet<>();
    /**
     * Set by enterRoom and read by sendMessage and sendGift; before enterRoom it is 0, so a send
     * would go to roomId 0.
     */
    public long chatRoomId;
    private ChatRequestManager requestManager;

    public ChatRequestManager getRequestManager() {
        // Created lazily and kept, so every enterRoom on this view model uses the same manager.
        return requestManager == null ? (requestManager = new ChatRequestManager()) : requestManager;
    }

    public void enterRoom(long roomId) {
        chatRoomId = roomId;
        // The history callback keeps only events whose type is not shielded, turns each one into
        // its row object and sets the whole list once. Each later event goes to onChatEvent, which
        // filters again.
        getRequestManager().enterRoom(getApiClient(), roomId, events -> {
            List<Object> rows = new ArrayList<>();
            for (ChatEvent event : events) {
                if (!shieldedTypes.contains(event.getType())) {
                    rows.add(chatRow(event));
                }
            }
            historyLive.setValue(rows);
        }, this::onChatEvent);
    }

    public void sendMessage(String content) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomId", chatRoomId);
        body.put("content", content);
        ApiClient client = getApiClient();
        // new JSONObject(map) gives {"roomId":…, "content":…}. An ok answer changes nothing here,
        // so the new message id is not used.
        addDisposable("request_send_message", client.service.sendMessage(client.getHeaders(), client.toRequestBody(new JSONObject(body)), new HashMap<>())
                .compose(BaseViewModel::applySchedulers).subscribe(response -> {
                    if (!response.isOk()) {
                        // Example: a refused send with data 1 sets 1 (room muted); a refusal
                        // without data, or any request error, sets -3.
                        sendErrorLive.setValue(response.getData() == null ? -3 : response.getData());
                    }
                }, error -> sendErrorLive.setValue(-3)));
    }

    public void sendGift(int giftId, int gold) {
        Map<String, Object> body = new HashMap<>();
        body.put("roomId", chatRoomId);
        body.put("giftId", giftId);
        body.put("gold", gold);
        ApiClient client = getApiClient();
        // The body is {roomId, giftId, gold}. The gift result is set even when its success is
        // false, and only a request error sets null. setValue needs the main thread, so the answer
        // must arrive there.
        addDisposable("request_send_gift", client.service.sendGift(client.getHeaders(), client.toRequestBody(new JSONObject(body)), new HashMap<>())
                .compose(BaseViewModel::applySchedulers)
                .subscribe(response -> giftResultLive.setValue(response.getData()), error -> giftResultLive.setValue(null)));
    }

    private void onChatEvent(ChatEvent event) {
        // HashSet.contains accepts null, so a null type passes here, and the switch below then
        // throws NullPointerException.
        if (shieldedTypes.contains(event.getType())) {
            return;
        }
        Object row = chatRow(event);
        // Each cast must match the class chatRow picks for that type. Welcome, system and image
        // get their own classes and every other type becomes a TextChatMessage; a mismatch throws
        // ClassCastException.
        switch (event.getType()) {
            case "text": textMessageLive.setValue((TextChatMessage) row); break;
            case "welcome": welcomeLive.setValue((WelComeMessage) row); break;
            case "system": systemMessageLive.setValue((SystemMessage) row); break;
            // An image is set on historyLive as a one-row list, so it reaches the history
            // observers rather than a LiveData of its own.
            case "image": historyLive.setValue(Collections.singletonList(row)); break;
            case "gift": giftLive.setValue((TextChatMessage) row); break;
            case "userShutUp": userShutUpLive.setValue((TextChatMessage) row); break;
            case "userFree": userFreeLive.setValue((TextChatMessage) row); break;
            case "roomShutUp": roomShutUpLive.setValue((TextChatMessage) row); break;
            case "roomFree": roomFreeLive.setValue((TextChatMessage) row); break;
            case "kicked": kickedLive.setValue((TextChatMessage) row); break;
            case "streamInfo": streamInfoLive.setValue((TextChatMessage) row); break;
            // Types not listed are dropped after conversion.
            default: break;
        }
    }

    /** The row class of the event's type, with its content and user. */
    private static Object chatRow(ChatEvent event) {
        Class<?> rowClass = "welcome".equals(event.getType()) ? WelComeMessage.class
                : "system".equals(event.getType()) ? SystemMessage.class
                : "image".equals(event.getType()) ? ImageChatMessage.class : TextChatMessage.class;
        // Copies the event into the row class by serialising it to a JSON tree and reading that
        // back, so fields match by name; a field the event lacks keeps its default value.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(event), rowClass);
    }
}
