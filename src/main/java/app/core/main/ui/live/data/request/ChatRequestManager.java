package app.core.main.ui.live.data.request;

import androidx.core.util.Consumer;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.live.model.ChatEvent;
import com.branezo.liveapp.ui.live.model.ChatEventListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.core.base.net.ApiClient;
import app.core.main.net.task.PendingTask;
import io.reactivex.Observable;

/**
 * A room's chat feed: one task that enters the room (the recent history), then asks every
 * POLL_PERIOD ms for the events after the last id it was given. Until the entry succeeds, it
 * retries the entry.
 */
public class ChatRequestManager {
    public static final long POLL_PERIOD = 2000;

    public PendingTask currentTask;
    public long lastId;

    /**
     * Replaces the current task with one for roomId: history gets the entry's events, then each
     * later event goes to listener, in order.
     */
    public void enterRoom(ApiClient client, long roomId, Consumer<List<ChatEvent>> history, Consumer<ChatEvent> listener) {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        lastId = -1;
        Observable<BaseResponseBean<ChatEventListResponse>> request = Observable.defer(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("roomId", roomId);
            if (lastId < 0) {
                return client.service.enterRoom(client.getHeaders(), params);
            }
            params.put("afterId", lastId);
            return client.service.getChatMessages(client.getHeaders(), params);
        });
        currentTask = new PendingTask<>(request, response -> {
            if (!response.isOk() || response.getData() == null) {
                return;
            }
            List<ChatEvent> events = response.getData().getList() == null ? new ArrayList<>() : response.getData().getList();
            boolean entered = lastId >= 0;
            lastId = response.getData().getLastId();
            if (!entered) {
                history.accept(events);
            } else {
                for (ChatEvent event : events) {
                    listener.accept(event);
                }
            }
        }, POLL_PERIOD);
        currentTask.run();
    }
}
