/*
 * Holds one string field, chet, with a getter and setter that store it unchanged.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

public class VerToken extends BaseModel {

    public String chet;

    public String getChet() {
        return chet;
    }

    public void setChet(String chet) {
        this.chet = chet;
    }
}
