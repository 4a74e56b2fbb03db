package com.branezo.liveapp.ui.live.model;

import lib.app.base.data.model.BaseModel;

/**
 * An anchor as listed under a match or among followed anchors; playState 1 is live.
 */
public class Anchor extends BaseModel {
    public int id;
    public int roomId;
    public String nickname;
    public String iconUrl;
    public int playState;

    public int getId() {
        return id;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPlayState() {
        return playState;
    }
}
