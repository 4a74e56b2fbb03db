package com.branezo.liveapp.ui.mine.model;

import d.i.b.e.i.a_2;

/**
 * Single-value holder; the value is passed through unchanged in both directions.
 */
public class VerToken extends a_2 {

    public String chet;

    public String getChet() {
        return chet;
    }

    public void setChet(String chet) {
        this.chet = chet;
    }
}
