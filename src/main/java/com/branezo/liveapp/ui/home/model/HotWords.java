/*
 * Describes one hot word entry with its id, text, timestamps and flags, through getters only.
 * Unlike Banner, isEnable and orderNum are Strings here, so readers get text rather than numbers.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

public class HotWords extends BaseModel {
    public String createTime;
    public int id;
    public String isEnable;
    public String orderNum;
    public String updateTime;
    public String word;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWord() {
        return word;
    }
}
