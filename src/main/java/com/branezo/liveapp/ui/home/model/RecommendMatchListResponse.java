/*
 * Holds a list of RecommendMatch entries and one MoreRecommendBean. The list has a getter only, so
 * it is filled through its public field, while the bean also has a setter.
 */
package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

/**
 * 首页 频道列表 更多 推荐模块 接口原始数据
 */
public class RecommendMatchListResponse extends BaseModel {
    public List<RecommendMatch> list;

    public MoreRecommendBean moreRecommendBean;

    public List<RecommendMatch> getList() {
        return list;
    }

    public MoreRecommendBean getMoreRecommendBean() {
        return moreRecommendBean;
    }

    public void setMoreRecommendBean(MoreRecommendBean moreRecommendBean) {
        this.moreRecommendBean = moreRecommendBean;
    }
}
