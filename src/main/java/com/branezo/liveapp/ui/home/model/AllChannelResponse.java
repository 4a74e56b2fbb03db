/*
 * Carries two lists, the banners and the per-channel room groups. Each list has a plain getter and
 * setter, and the getter returns the stored list itself, so callers share it.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class AllChannelResponse extends BaseModel {
    public List<Banner> banner;
    public List<ChannelRoomList> roomList;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<ChannelRoomList> getRoomList() {
        return roomList;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setRoomList(List<ChannelRoomList> roomList) {
        this.roomList = roomList;
    }
}
