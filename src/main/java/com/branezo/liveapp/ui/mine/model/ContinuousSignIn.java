package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

/**
 * One day of the 7-day sign-in strip: its day number (1-7), the gold it gives, and state 1 once
 * signed.
 */
public class ContinuousSignIn extends BaseModel {
    public int day;
    public int gold;
    public int state;

    public int getDay() {
        return day;
    }

    public int getGold() {
        return gold;
    }

    public int getState() {
        return state;
    }
}
