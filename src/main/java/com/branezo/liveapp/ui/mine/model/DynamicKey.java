package com.branezo.liveapp.ui.mine.model;

import d.i.b.e.i.a_2;

/**
 * Holds key and iv exactly as received; nothing is decoded or checked here.
 */
public class DynamicKey extends a_2 {

    public String key;
    public String iv;

    public String getIv() {
        return iv;
    }

    public String getKey() {
        return key;
    }
}
