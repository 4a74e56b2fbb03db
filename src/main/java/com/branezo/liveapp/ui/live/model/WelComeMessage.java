package com.branezo.liveapp.ui.live.model;

/**
 * A welcome row; the content holds the nickname, e.g. "欢迎Tom进入直播间".
 */
public class WelComeMessage {
    public String content;
    public ChatMessageUser user;

    public String getContent() {
        return content;
    }

    public ChatMessageUser getUser() {
        return user;
    }
}
