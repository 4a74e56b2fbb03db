/*
 * An anchor's profile for a room. finalShowNum is kept as text and returned unparsed. attentionNum
 * is a plain int, and id is a long.
 */
package com.branezo.liveapp.ui.live.model;

import lib.app.base.data.model.BaseModel;

/**
 * The anchor of a room, with viewer and follower counts.
 */
public class AnchorInfo extends BaseModel {
    public long id;
    public String iconUrl;
    public String nickName;
    public String finalShowNum;
    public int attentionNum;

    public long getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFinalShowNum() {
        return finalShowNum;
    }

    public int getAttentionNum() {
        return attentionNum;
    }
}
