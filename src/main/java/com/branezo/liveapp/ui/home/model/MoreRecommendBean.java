package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

/**
 * 首页 频道列表 更多 推荐模块
 */
public class MoreRecommendBean extends BaseModel {
}
