package com.branezo.liveapp.ui.live.model;

/**
 * A notice from the room itself.
 */
public class SystemMessage {
    public String content;

    public String getContent() {
        return content;
    }
}
