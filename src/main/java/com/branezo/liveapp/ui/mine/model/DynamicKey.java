/*
 * Holds two strings, key and iv, readable through getters but settable only via the public fields.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

public class DynamicKey extends BaseModel {

    public String key;
    public String iv;

    public String getIv() {
        return iv;
    }

    public String getKey() {
        return key;
    }
}
