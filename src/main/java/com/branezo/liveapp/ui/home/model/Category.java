/*
 * Describes one category entry with a name, an optional icon, a nav id and two line heights, all
 * reachable through getters and setters or the public fields.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

/**
 * 首页 频道列表 category
 */
public class Category extends BaseModel {

    public String navName;
    public String icon;
    public int navId;
    /**
     * Both line heights start at 0 under either constructor and change only through their setters
     * or direct field writes.
     */
    public int topLineHeight = 0;
    public int bottomLineHeight = 0;

    /**
     * icon stays null and navId 0 until set separately.
     */
    public Category(String name) {
        this.navName = name;
    }

    /**
     * Used when the nav id is known at creation; icon is still left null here.
     */
    public Category(String name, int navId) {
        this.navName = name;
        this.navId = navId;
    }

    public int getBottomLineHeight() {
        return bottomLineHeight;
    }

    public String getIcon() {
        return icon;
    }

    public int getNavId() {
        return navId;
    }

    public String getNavName() {
        return navName;
    }

    public int getTopLineHeight() {
        return topLineHeight;
    }

    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNavId(int navId) {
        this.navId = navId;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public void setTopLineHeight(int topLineHeight) {
        this.topLineHeight = topLineHeight;
    }
}
