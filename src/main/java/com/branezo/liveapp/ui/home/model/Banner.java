/*
 * Holds one banner entry as plain mutable fields, each with a getter and setter and no checks.
 * Values, including null strings, are stored and returned as given, and the public fields can also
 * be written directly.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

public class Banner extends BaseModel {
    public int id;
    public String image;
    public int isEnable;
    public String link;
    public int orderNum;
    public int platform;
    public String title;
    public int type;

    /**
     * roomId is a long while id is an int, matching the long RecommendMatch.roomId; storing a room
     * id in an int would narrow it.
     */
    public long roomId;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public String getLink() {
        return link;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getPlatform() {
        return platform;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
