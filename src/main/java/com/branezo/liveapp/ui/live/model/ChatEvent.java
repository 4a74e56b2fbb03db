package com.branezo.liveapp.ui.live.model;

/**
 * One chat event as the server sends it. type is one of text, welcome, system, image, gift,
 * userShutUp, userFree, roomShutUp, roomFree, kicked, streamInfo; the chat client turns it into
 * the row class of that type (content and user carry over).
 */
public class ChatEvent {
    public long id;
    public String type;
    public String content;
    public ChatMessageUser user;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public ChatMessageUser getUser() {
        return user;
    }
}
