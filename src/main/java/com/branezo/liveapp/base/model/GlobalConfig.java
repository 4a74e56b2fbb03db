package com.branezo.liveapp.base.model;

import lib.app.base.data.model.BaseModel;

/**
 * App-wide settings from the server: whether the score tab shows, and the watch time (seconds)
 * that earns the video task.
 */
public class GlobalConfig extends BaseModel {
    public boolean showScore;
    public int videoWatchTime;

    public boolean isShowScore() {
        return showScore;
    }

    public int getVideoWatchTime() {
        return videoWatchTime;
    }
}
