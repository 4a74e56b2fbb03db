/*
 * Carries one reward entry tied to a task, section and user, with a creation time kept as a
 * string; it exposes getters only.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

/**
 * With no setters, fields change only through direct assignment, since all of them are public;
 * reward, the ids and taskId are int and default to 0 when unset.
 */
public class CoinDetailBean extends BaseModel {
    public String createTime;
    public String groupName;
    public int id;
    public int reward;
    public int sectionId;
    public String sectionName;
    public String taskDesc;
    public int taskId;
    public String taskName;
    public int userId;
    public String userName;

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public int getReward() {
        return reward;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
