/*
 * Response body for a follow request: the matches it carries, whose follow flags MatchSubFragment
 * copies onto rows with the same id.
 */
package com.branezo.liveapp.ui.match.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class AttentionMatchResponse extends BaseModel {

    public List<MatchBean> list;

    public List<MatchBean> getList() {
        return list;
    }
}
