/*
 * The catalogue with its version number. toString prints only the list size and shows 0 for both a
 * null and an empty list.
 */
package com.branezo.liveapp.ui.live.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

/**
 * The gift catalogue; a higher version replaces the cached one.
 */
public class GiftListResponse extends BaseModel {
    public int version;
    public List<GiftBean> list;

    public int getVersion() {
        return version;
    }

    public List<GiftBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        // With version 3 and 12 gifts, this prints "GiftListResponse{version=3, list=12}".
        return "GiftListResponse{version=" + version + ", list=" + (list == null ? 0 : list.size()) + '}';
    }
}
