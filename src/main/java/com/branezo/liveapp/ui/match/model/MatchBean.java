/*
 * Holds one match as received: ids, league and team names and logos, time strings, int state
 * codes, scores, a follow flag and its anchors. MatchSubFragment lists these as rows and finds
 * them again by id when a follow result arrives.
 */
package com.branezo.liveapp.ui.match.model;

import com.branezo.liveapp.ui.live.model.Anchor;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class MatchBean extends BaseModel {
    /**
     * Row key: a follow result is matched to rows by comparing this long with ==, and every row
     * with an equal id is updated.
     */
    public long    id;
    public String  leagueName;
    public long    navigateParentId;
    public long    navigateId;
    public String  navigateName;
    /**
     * A String kept apart from the long id; the fragment's follow handling compares only id.
     */
    public String  matchId;
    public String  date;
    public String  matchTime;
    public String  guestName;
    public String  homeName;
    public String  guestLogo;
    public String  homeLogo;
    /**
     * Three independent int codes with no meaning fixed by this class; toString logs only state.
     */
    public int     playState;
    public int     state;
    public int     matchPlayState;
    public String  matchType;
    public String  createBy;
    public String  createTime;
    public String  updateBy;
    public String  updateTime;
    public String  remark;
    public String  searchValue;
    public int     isDelete;
    public String  showTime;
    /**
     * Plain ints that can't be null, so 0 is both a possible score and the field default.
     */
    public int     guestScore;
    public int     homeScore;
    /**
     * Kept as an int, not a boolean, and copied unchanged from a follow result through isAttention
     * and setAttention.
     */
    public int     isAttention;
    /**
     * The getter and setter pass this list reference through as is.
     */
    public List<Anchor> anchorList;

    public List<Anchor> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<Anchor> anchorList) {
        this.anchorList = anchorList;
    }

    /**
     * A long, so ids beyond the int range are kept whole.
     */
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLeagueName() {
        return this.leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public long getNavigateParentId() {
        return this.navigateParentId;
    }

    public void setNavigateParentId(long navigateParentId) {
        this.navigateParentId = navigateParentId;
    }

    public long getNavigateId() {
        return this.navigateId;
    }

    public void setNavigateId(long navigateId) {
        this.navigateId = navigateId;
    }

    public String getNavigateName() {
        return this.navigateName;
    }

    public void setNavigateName(String navigateName) {
        this.navigateName = navigateName;
    }

    public String getMatchId() {
        return this.matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMatchTime() {
        return this.matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getGuestName() {
        return this.guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getHomeName() {
        return this.homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getGuestLogo() {
        return this.guestLogo;
    }

    public void setGuestLogo(String guestLogo) {
        this.guestLogo = guestLogo;
    }

    public String getHomeLogo() {
        return this.homeLogo;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public int getPlayState() {
        return this.playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMatchPlayState() {
        return this.matchPlayState;
    }

    public void setMatchPlayState(int matchPlayState) {
        this.matchPlayState = matchPlayState;
    }

    public String getMatchType() {
        return this.matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getCreateBy() {
        return this.createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return this.updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSearchValue() {
        return this.searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getShowTime() {
        return this.showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getGuestScore() {
        return this.guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public int getHomeScore() {
        return this.homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    /**
     * Despite the is prefix, this returns the stored int, not a boolean.
     */
    public int isAttention() {
        return this.isAttention;
    }

    /**
     * The setter name drops the is prefix but writes the isAttention field.
     */
    public void setAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * Lists only id, league, team names and state, so logged output leaves out scores, times,
     * logos and anchors.
     */
    @Override
    public String toString() {
        return "MatchBean{" +
                "id=" + this.id +
                ", leagueName='" + this.leagueName + '\'' +
                ", guestName='" + this.guestName + '\'' +
                ", homeName='" + this.homeName + '\'' +
                ", state=" + this.state +
                '}';
    }
}
