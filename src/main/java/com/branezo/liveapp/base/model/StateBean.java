package com.branezo.liveapp.base.model;

import lib.app.base.data.model.BaseModel;

/**
 * A placeholder list row (empty or error state) with an optional tip.
 */
public class StateBean extends BaseModel {
    public String tips;

    public StateBean() {
    }

    public StateBean(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
