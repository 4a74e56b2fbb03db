/*
 * Extends MatchBean with a long roomId, read and written through a getter and setter.
 */
package com.branezo.liveapp.ui.home.model;

import com.branezo.liveapp.ui.match.model.MatchBean;

public class RecommendMatch extends MatchBean {
    public long roomId;
    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
