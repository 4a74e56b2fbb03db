package lib.app.common.ui.mine.adapter;

import android.graphics.Color;

import com.branezo.liveapp.ui.home.viewbinder.CategoryViewBinder;

/**
 * The section header of the task list: the home Category row on the tasks' white background.
 */
public class TaskCategoryViewBinder extends CategoryViewBinder {

    public TaskCategoryViewBinder() {
        backgroundColor = Color.WHITE;
    }
}
