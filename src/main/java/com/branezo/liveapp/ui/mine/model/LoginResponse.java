/*
 * Pairs a user id, stored as a long, with a token string, both exposed through getters only.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

public class LoginResponse extends BaseModel {

    public long userId;
    public String token;

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

}
