/*
 * Groups the rooms of one channel with that channel's nav id, name and icon. There are getters
 * only, so the public fields are the only way to fill it.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class ChannelRoomList extends BaseModel {
    public String icon;
    public int navId;
    public String navName;
    public List<RoomBean> roomList;

    public String getIcon() {
        return icon;
    }

    public int getNavId() {
        return navId;
    }

    public String getNavName() {
        return navName;
    }

    public List<RoomBean> getRoomList() {
        return roomList;
    }
}
