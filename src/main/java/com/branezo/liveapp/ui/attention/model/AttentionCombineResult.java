/*
 * Holds the two lists of the attention screen: hot match items as BrowsingHistoryBean and followed
 * anchors as Anchor. AttentionFragment.loadData creates one per request, and the combineData
 * observer lays out each list, putting a state row in place of an empty one.
 */
package com.branezo.liveapp.ui.attention.model;

import com.branezo.liveapp.ui.live.model.Anchor;
import com.branezo.liveapp.ui.mine.model.BrowsingHistoryBean;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class AttentionCombineResult extends BaseModel {
    public List<BrowsingHistoryBean> matchList;
    public List<Anchor> anchorList;

    public List<Anchor> getAnchorList() {
        return anchorList;
    }

    public List<BrowsingHistoryBean> getMatchList() {
        return matchList;
    }

    public void setAnchorList(List<Anchor> anchorList) {
        this.anchorList = anchorList;
    }

    public void setMatchList(List<BrowsingHistoryBean> matchList) {
        this.matchList = matchList;
    }


}
