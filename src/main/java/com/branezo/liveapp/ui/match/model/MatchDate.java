/*
 * One item of the horizontal date strip: date and week text and whether it is drawn as selected.
 */
package com.branezo.liveapp.ui.match.model;

import lib.app.base.data.model.BaseModel;

public class MatchDate extends BaseModel {

    public String date;
    public String week;
    /**
     * A list response sets this to true for the item at selectedDateIndex and to false for the
     * rest.
     */
    public boolean isSelected;

    public MatchDate(String date, String week, boolean isSelected) {
        this.date = date;
        this.week = week;
        this.isSelected = isSelected;
    }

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
