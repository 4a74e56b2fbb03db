package com.branezo.liveapp.ui.live.model;

/**
 * The author of a chat message; userType 2 is highlighted.
 */
public class ChatMessageUser {
    public int userId;
    public String nickName;
    public int userType;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserType() {
        return userType;
    }

    @Override
    public String toString() {
        return nickName;
    }
}
