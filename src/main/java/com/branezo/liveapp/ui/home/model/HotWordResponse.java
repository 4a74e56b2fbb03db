/*
 * Wraps a list of HotWords entries; getList returns the stored reference and setList replaces it
 * whole.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class HotWordResponse extends BaseModel {
    public List<HotWords> list;

    public List<HotWords> getList() {
        return list;
    }

    public void setList(List<HotWords> list) {
        this.list = list;
    }
}
