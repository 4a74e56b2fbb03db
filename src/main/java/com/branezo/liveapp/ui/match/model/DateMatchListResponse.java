/*
 * Response body for the match list: one DateMatchList per day, in the order the date strip shows
 * them.
 */
package com.branezo.liveapp.ui.match.model;

import lib.app.base.data.model.BaseModel;
import app.common.core.util.AppUtils;

import java.util.List;

public class DateMatchListResponse extends BaseModel {

    public List<DateMatchList> list;

    public List<DateMatchList> getList() {
        return list;
    }

    @Override
    public String toString() {
        // Logs only the size, or "empty" when AppUtils.isEmpty holds, e.g. list=3 for three days.
        return "DateMatchListResponse{" +
                "list=" + (AppUtils.isEmpty(this.list) ? "empty" : "" + this.list.size()) +
                '}';
    }
}
