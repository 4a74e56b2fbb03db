package com.branezo.liveapp.ui.live.model;

import java.util.List;

/**
 * Chat events of a room after a given id, oldest first; lastId is the id to ask after next time.
 * The forbid states (1 = muted) are the room's and the caller's at the time of the answer.
 */
public class ChatEventListResponse {
    public List<ChatEvent> list;
    public long lastId;
    public int roomForbidState;
    public int userForbidState;

    public List<ChatEvent> getList() {
        return list;
    }

    public long getLastId() {
        return lastId;
    }

    public int getRoomForbidState() {
        return roomForbidState;
    }

    public int getUserForbidState() {
        return userForbidState;
    }
}
