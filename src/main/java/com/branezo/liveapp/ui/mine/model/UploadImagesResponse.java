/*
 * Wraps a list of strings that getList returns as stored, null if unset.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class UploadImagesResponse extends BaseModel {
    public List<String> list;

    public List<String> getList() {
        return list;
    }
}
