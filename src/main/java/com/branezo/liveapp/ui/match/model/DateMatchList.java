/*
 * One day of the date strip: its date and week text, an int num, and the matches shown when that
 * date is selected.
 */
package com.branezo.liveapp.ui.match.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class DateMatchList extends BaseModel {

    /**
     * MatchSubFragment compares this with the selected date, ignoring case, to keep a selection
     * across reloads.
     */
    public String date;
    public String week;

    public int num;

    public List<MatchBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<MatchBean> getList() {
        return list;
    }

    public void setList(List<MatchBean> list) {
        this.list = list;
    }
}
