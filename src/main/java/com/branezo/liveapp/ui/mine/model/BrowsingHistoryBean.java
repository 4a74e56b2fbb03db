/*
 * Extends RoomBean with a room id, a watch count and a selection flag, adding these to whatever
 * RoomBean already carries.
 */
package com.branezo.liveapp.ui.mine.model;

import com.branezo.liveapp.ui.home.model.RoomBean;

public class BrowsingHistoryBean extends RoomBean {
    public int roomId;
    public int watchNum;

    public boolean isSelected;

    /**
     * Sets isSelected to false explicitly, the same value a new boolean field already has.
     */
    public BrowsingHistoryBean(){
        this.isSelected = false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getRoomId() {
        return roomId;
    }
    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }
}
