/*
 * A channel tab that can be passed in a Bundle or Intent as a Parcelable. The Parcel constructor
 * and writeToParcel must read and write the same five fields in the same order: three ints, then
 * two strings. CREATOR rebuilds instances from a Parcel and sizes arrays for the framework.
 */
package com.branezo.liveapp.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.app.base.data.model.BaseModel;

/**
 * One channel tab; id 0 is "all".
 */
public class Navigate extends BaseModel implements Parcelable {
    public int id;
    public int parentId;
    public int orderNum;
    public String name;
    public String nameEn;

    public Navigate() {
    }

    /**
     * The reads mirror writeToParcel field for field. Adding or reordering a field on one side
     * only shifts every later value.
     */
    public Navigate(Parcel in) {
        id = in.readInt();
        parentId = in.readInt();
        orderNum = in.readInt();
        name = in.readString();
        nameEn = in.readString();
    }

    public static final Creator<Navigate> CREATOR = new Creator<Navigate>() {
        @Override
        public Navigate createFromParcel(Parcel in) {
            return new Navigate(in);
        }

        @Override
        public Navigate[] newArray(int size) {
            return new Navigate[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeInt(id);
        dest.writeInt(parentId);
        dest.writeInt(orderNum);
        dest.writeString(name);
        dest.writeString(nameEn);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
}
