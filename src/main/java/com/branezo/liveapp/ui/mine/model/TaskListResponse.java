/*
 * Wraps a list of TaskList sections; the list stays null if never assigned.
 */
package com.branezo.liveapp.ui.mine.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

public class TaskListResponse extends BaseModel {

    public List<TaskList> list;

    public List<TaskList> getList() {
        return list;
    }
}
