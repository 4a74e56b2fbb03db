package com.branezo.liveapp.ui.live.model;

/**
 * An image row; the content is the image URL.
 */
public class ImageChatMessage {
    public String content;

    public String getContent() {
        return content;
    }
}
