package com.branezo.liveapp.ui.mine.model;

import d.i.b.e.i.a_2;

/**
 * The userId is a long here, while several other models use int ids.
 */
public class LoginResponse extends a_2 {

    public long userId;
    public String token;

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

}
