package com.branezo.liveapp.ui.live.model;

/**
 * A text row, also the carrier of gift ("<giftId>_<userId>") and mute events.
 */
public class TextChatMessage {
    public String content;
    public ChatMessageUser user;

    public String getContent() {
        return content;
    }

    public ChatMessageUser getUser() {
        return user;
    }
}
