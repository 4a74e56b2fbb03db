package com.branezo.liveapp.ui.live.model;

/**
 * The answer to a gift: whether it was sent, and the gold it cost.
 */
public class SendGiftResult {
    public boolean success;
    public int gold;

    public boolean isSuccess() {
        return success;
    }

    public int getGold() {
        return gold;
    }
}
