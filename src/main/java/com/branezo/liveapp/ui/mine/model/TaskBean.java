/*
 * Describes a single task with its icon, name, reward, limits, progress, state and target, and can
 * be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor
 * handle the same eight fields in the same order, and CREATOR is the entry point through which
 * Android and TaskList rebuild instances.
 */
package com.branezo.liveapp.ui.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.app.base.data.model.BaseModel;

public class TaskBean  extends BaseModel implements Parcelable {
    public String icon; // 图标
    public String taskName; // 名称
    public int reward; // 奖励积分
    public String remark; // 任务说明
    public int maxNum; // 最大完成数
    public int finishNum; // 已完成数
    public int state;
    public String target;

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, string, int, string,
     * int, int, int, string; reordering or adding a field on one side alone makes every later read
     * pick up the wrong value.
     */
    public TaskBean(Parcel in) {
        icon = in.readString();
        taskName = in.readString();
        reward = in.readInt();
        remark = in.readString();
        maxNum = in.readInt();
        finishNum = in.readInt();
        state = in.readInt();
        target = in.readString();
    }

    /**
     * Parcel readers such as createTypedArrayList call createFromParcel once per element; newArray
     * supplies correctly typed arrays of the requested size.
     */
    public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
        @Override
        public TaskBean createFromParcel(Parcel in) {
            return new TaskBean(in);
        }

        @Override
        public TaskBean[] newArray(int size) {
            return new TaskBean[size];
        }
    };

    public int getFinishNum() {
        return finishNum;
    }

    public String getIcon() {
        return icon;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getRemark() {
        return remark;
    }

    public int getReward() {
        return reward;
    }

    public int getState() {
        return state;
    }

    public String getTarget() {
        return target;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(taskName);
        dest.writeInt(reward);
        dest.writeString(remark);
        dest.writeInt(maxNum);
        dest.writeInt(finishNum);
        dest.writeInt(state);
        dest.writeString(target);
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
