/*
 * Pairs a nav id with a nav name, both set by the constructor and changeable later through
 * setters. No no-argument constructor is declared, so both values must be given at creation.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

public class MoreItem extends BaseModel {
    public int navId;
    public String navName;

    public MoreItem(final int navId, final String navName) {
        this.navId = navId;
        this.navName = navName;
    }

    public int getNavId() {
        return navId;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavId(int navId) {
        this.navId = navId;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }
}
