/*
 * A catalogue entry, read through getters only. No field is checked here, so a zero price, style
 * or timing value is returned as it was stored.
 */
package com.branezo.liveapp.ui.live.model;

import lib.app.base.data.model.BaseModel;

/**
 * One gift of the catalogue: its price in gold and how its animation pops.
 */
public class GiftBean extends BaseModel {
    public int id;
    public String giftName;
    public String img;
    public int gold;
    public int styleId;
    public int popDirection;
    public int popTime;
    public int keepTime;

    public int getId() {
        return id;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getImg() {
        return img;
    }

    public int getGold() {
        return gold;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getPopDirection() {
        return popDirection;
    }

    public int getPopTime() {
        return popTime;
    }

    public int getKeepTime() {
        return keepTime;
    }
}
