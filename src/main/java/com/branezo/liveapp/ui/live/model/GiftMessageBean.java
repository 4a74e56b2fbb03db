/*
 * A mutable holder for one gift animation to play, filled through its setters and read back by
 * whatever draws it. No value is checked or derived: each getter returns what the matching setter
 * last stored. The sender is held both as a numeric userId and as the display name user, so a
 * caller must set both for them to agree.
 */
package com.branezo.liveapp.ui.live.model;

/**
 * One gift animation to show: who sent which gift, and how it pops and stays.
 */
public class GiftMessageBean {
    public int userId;
    public String user;
    public int id;
    public int action;
    public String giftUrl;
    public int popDirection;
    public int showAnimTime;
    public int stayTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public int getPopDirection() {
        return popDirection;
    }

    public void setPopDirection(int popDirection) {
        this.popDirection = popDirection;
    }

    public int getShowAnimTime() {
        return showAnimTime;
    }

    public void setShowAnimTime(int showAnimTime) {
        this.showAnimTime = showAnimTime;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }
}
