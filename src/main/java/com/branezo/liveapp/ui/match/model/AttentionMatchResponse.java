package com.branezo.liveapp.ui.match.model;

import com.liveapp.common.base.model.BaseBean;

import java.util.List;

/**
 * MatchBean list for the attention request; MatchSubFragment observes it but ignores the value.
 */
public class AttentionMatchResponse extends BaseBean {

    public List<MatchBean> list;

    public List<MatchBean> getList() {
        return list;
    }
}
