/*
 * Wraps a list of RoomBean entries exposed only through a getter, so it is filled through its
 * public field.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class SingleChannelResponse extends BaseModel {
    public List<RoomBean> list;

    public List<RoomBean> getList() {
        return list;
    }
}
