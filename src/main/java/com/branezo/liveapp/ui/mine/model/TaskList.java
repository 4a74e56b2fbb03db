/*
 * Groups tasks under a section name and moves the group across a Parcel by handing each task to
 * TaskBean's own parcel code.
 */
package com.branezo.liveapp.ui.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.app.base.data.model.BaseModel;

import java.util.List;

/**
 * A section name plus its tasks; both cross a Parcel.
 */
public class TaskList extends BaseModel implements Parcelable {
    public String sectionName;
    public List<TaskBean> taskList;

    /**
     * The read and write sides must stay in step: sectionName, then the tasks.
     */
    public TaskList(Parcel in) {
        sectionName = in.readString();
        // Rebuilds each element through TaskBean.CREATOR; if the writer passed a null list,
        // Android records that and this call returns null rather than an empty list.
        taskList = in.createTypedArrayList(TaskBean.CREATOR);
    }

    public static final Creator<TaskList> CREATOR = new Creator<TaskList>() {
        @Override
        public TaskList createFromParcel(Parcel in) {
            return new TaskList(in);
        }

        @Override
        public TaskList[] newArray(int size) {
            return new TaskList[size];
        }
    };

    public String getSectionName() {
        return sectionName;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionName);
        // Writes the list length followed by each TaskBean through its writeToParcel, matching the
        // read in the constructor.
        dest.writeTypedList(taskList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
