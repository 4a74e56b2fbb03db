/*
 * Response body wrapping a list of BrowsingHistoryBean entries, not MatchBean; getList returns the
 * field as is.
 */
package com.branezo.liveapp.ui.match.model;

import com.branezo.liveapp.ui.mine.model.BrowsingHistoryBean;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class MatchListResponse extends BaseModel {

    public List<BrowsingHistoryBean> list;

    public List<BrowsingHistoryBean> getList() {
        return list;
    }
}
