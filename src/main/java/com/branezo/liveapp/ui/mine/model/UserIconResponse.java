/*
 * Carries a single icon URL string, exposed through a getter.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

public class UserIconResponse extends BaseModel {

    public String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }
}
