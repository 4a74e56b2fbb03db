/*
 * Wraps a list of Anchor items in a BaseModel, read through getList.
 */
package com.branezo.liveapp.ui.attention.model;

import com.branezo.liveapp.ui.live.model.Anchor;

import lib.app.base.data.model.BaseModel;

import java.util.List;

/***
 * 关注的主播
 */
public class AnchorOfAttentionResponse extends BaseModel {

    public List<Anchor> list;

    public List<Anchor> getList() {
        return list;
    }
}
