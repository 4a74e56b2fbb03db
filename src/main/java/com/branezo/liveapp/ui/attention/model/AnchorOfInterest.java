/*
 * Plain model of an anchor: id, icon, name, state text, follow flag and video URL, each with a
 * getter and a setter. toString prints id, name, state and followed but leaves out icon and
 * videoUrl.
 */
package com.branezo.liveapp.ui.attention.model;

import lib.app.base.data.model.BaseModel;

public class AnchorOfInterest extends BaseModel {
    /**
     * A long that reads 0 until set.
     */
    public long id;
    public String icon;
    public String name;
    public String state;
    /**
     * A primitive, so it reads false until set and can never be null.
     */
    public boolean followed;

    public String videoUrl;

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public boolean isFollowed() {
        return followed;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        return "AnchorOfInterest{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", followed=" + followed +
                '}';
    }
}
