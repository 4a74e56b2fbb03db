package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

/**
 * One page of coin records; next is the next page number, 0 on the last page.
 */
public class TaskRecordListResponse extends BaseModel {
    public List<CoinDetailBean> list;
    public int next;

    public List<CoinDetailBean> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }
}
