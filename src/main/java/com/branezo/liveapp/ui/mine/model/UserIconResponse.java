package com.branezo.liveapp.ui.mine.model;

import d.i.b.e.i.a_2;

public class UserIconResponse extends a_2 {

    /**
     * A single icon URL, returned as received.
     */
    public String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }
}
