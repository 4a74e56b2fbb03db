package com.branezo.liveapp.ui.mine.model;

import d.i.b.e.i.a_2;

import java.util.List;

public class TaskListResponse extends a_2 {

    /**
     * The list is returned as held, with no copy.
     */
    public List<TaskList> list;

    public List<TaskList> getList() {
        return list;
    }
}
