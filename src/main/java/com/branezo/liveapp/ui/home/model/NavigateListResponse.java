/*
 * Wraps the tab list. getList returns the stored list as it is, and it may be null.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

/**
 * The channel tabs.
 */
public class NavigateListResponse extends BaseModel {
    public List<Navigate> list;

    public List<Navigate> getList() {
        return list;
    }
}
