/*
 * Holds one live room as plain mutable fields with getters and setters, and is Parcelable, so it
 * can be put into a Bundle. writeToParcel and the Parcel constructor form a pair: they move the
 * same 27 fields in the same order and with the same types. A Parcel keeps no field names, so the
 * two methods must change together. toString prints only part of the state, and equals adds no
 * comparison of its own.
 */
package com.branezo.liveapp.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.app.base.data.model.BaseModel;

public class RoomBean extends BaseModel implements Parcelable {
    public long id;
    public long anchorId;
    public String title;
    public String description;
    public int showNum;
    /**
     * A String kept apart from the int showNum; no code here derives one from the other, so
     * setting one leaves the other as it was.
     */
    public String finalShowNum;
    public int contentType;
    public int sharpness;
    public String streamUrl;
    public String cover;
    public long userId;
    public String nickName;
    public String pullUrl;
    public String pcPullUrl;
    public int navigateId;
    public String navName;
    public int attentionNum;
    public String guestName;
    public String homeName;
    public String icon;
    public int isAttention;
    public String leagueName;
    public int roomForbidState;
    public int userForbidState;
    public int currentState;
    public int is_pop_login;
    public int popTime;

    /**
     * Leaves every field at its Java default, 0 for numbers and null for strings, to be filled
     * through setters or the public fields.
     */
    public RoomBean() {
    }


    /**
     * Delegates to BaseModel's equals and compares none of the fields declared here itself;
     * hashCode is not overridden in this class.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public long getAnchorId() {
        return anchorId;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getDescription() {
        return description;
    }

    public String getFinalShowNum() {
        return finalShowNum;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getIs_pop_login() {
        return is_pop_login;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getNavName() {
        return navName;
    }

    public int getNavigateId() {
        return navigateId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPcPullUrl() {
        return pcPullUrl;
    }

    public int getPopTime() {
        return popTime;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public int getRoomForbidState() {
        return roomForbidState;
    }

    public int getSharpness() {
        return sharpness;
    }

    public int getShowNum() {
        return showNum;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getUserForbidState() {
        return userForbidState;
    }

    public long getUserId() {
        return userId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinalShowNum(String finalShowNum) {
        this.finalShowNum = finalShowNum;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setIs_pop_login(int is_pop_login) {
        this.is_pop_login = is_pop_login;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public void setNavigateId(int navigateId) {
        this.navigateId = navigateId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPcPullUrl(String pcPullUrl) {
        this.pcPullUrl = pcPullUrl;
    }

    public void setPopTime(int popTime) {
        this.popTime = popTime;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setRoomForbidState(int roomForbidState) {
        this.roomForbidState = roomForbidState;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserForbidState(int userForbidState) {
        this.userForbidState = userForbidState;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Prints 9 of the 27 fields; anchorId, userId and the rest are left out. Null strings print as
     * the word null inside the quotes. For example, id 7 with title "News" and all else unset
     * gives RoomBean{id=7, title='News', description='null', showNum=0, ...}.
     */
    @Override
    public String toString() {
        return new StringBuilder("RoomBean{")
                .append("id=").append(id)
                .append(", title='").append(title).append('\'')
                .append(", description='").append(description).append('\'')
                .append(", showNum=").append(showNum)
                .append(", finalShowNum='").append(finalShowNum).append('\'')
                .append(", streamUrl='").append(streamUrl).append('\'')
                .append(", cover='").append(cover).append('\'')
                .append(", pullUrl='").append(pullUrl).append('\'')
                .append(", navName='").append(navName).append('\'')
                .append('}').toString();
    }

    /**
     * 用于Parcelable
     */
    public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
        @Override
        public RoomBean createFromParcel(Parcel in) {
            // Hands off to the Parcel constructor, which reads the values back in write order.
            return new RoomBean(in);
        }

        @Override
        public RoomBean[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the caller to fill.
            return new RoomBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because only longs, ints and strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. Each write must line up with the read at
        // the same position in RoomBean(Parcel), because a Parcel is read back as an unnamed
        // sequence.
        dest.writeLong(this.id);
        dest.writeLong(this.anchorId);
        // writeString accepts null and readString gives null back, so unset strings survive the
        // round trip.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.showNum);
        dest.writeString(this.finalShowNum);
        // sharpness is written before contentType, the reverse of their declaration order, and the
        // constructor reads them the same way. Swapping only one side would not fail, since both
        // are ints, but it would silently exchange the values: sharpness 2 and contentType 5 would
        // come back as 5 and 2.
        dest.writeInt(this.sharpness);
        dest.writeInt(this.contentType);
        dest.writeString(this.streamUrl);
        dest.writeString(this.cover);
        dest.writeLong(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.pullUrl);
        dest.writeString(this.pcPullUrl);
        dest.writeInt(this.navigateId);
        dest.writeString(this.navName);
        dest.writeInt(this.attentionNum);
        dest.writeString(this.guestName);
        dest.writeString(this.homeName);
        dest.writeString(this.icon);
        dest.writeInt(this.isAttention);
        dest.writeString(this.leagueName);
        dest.writeInt(this.roomForbidState);
        dest.writeInt(this.userForbidState);
        dest.writeInt(this.currentState);
        dest.writeInt(this.is_pop_login);
        // popTime is the last value, so a new field must be appended after it here and read after
        // popTime in the constructor.
        dest.writeInt(this.popTime);
    }

    /**
     * Restores a RoomBean by reading exactly what writeToParcel wrote, in the same order and with
     * matching read methods. A readInt where a readLong was written would shift every later field.
     */
    public RoomBean(Parcel in) {
        this.id = in.readLong();
        this.anchorId = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.showNum = in.readInt();
        this.finalShowNum = in.readString();
        this.sharpness = in.readInt();
        this.contentType = in.readInt();
        this.streamUrl = in.readString();
        this.cover = in.readString();
        this.userId = in.readLong();
        this.nickName = in.readString();
        this.pullUrl = in.readString();
        this.pcPullUrl = in.readString();
        this.navigateId = in.readInt();
        this.navName = in.readString();
        this.attentionNum = in.readInt();
        this.guestName = in.readString();
        this.homeName = in.readString();
        this.icon = in.readString();
        this.isAttention = in.readInt();
        this.leagueName = in.readString();
        this.roomForbidState = in.readInt();
        this.userForbidState = in.readInt();
        this.currentState = in.readInt();
        this.is_pop_login = in.readInt();
        this.popTime=in.readInt();
    }
}
