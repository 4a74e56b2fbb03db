/*
 * Finds each view of a task row by id and assigns it to the matching holder field. unbind clears
 * the holder reference and every field. A second unbind throws, because the first one leaves the
 * holder reference null.
 */
package com.branezo.liveapp.ui.mine.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class TaskItemViewBinder$Holder_ViewBinding implements Unbinder {
    public TaskItemViewBinder.Holder holder;

    public TaskItemViewBinder$Holder_ViewBinding(TaskItemViewBinder.Holder holder, View source) {
        this.holder = holder;
        // Each lookup throws, naming its field, if the id is missing from the row layout.
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        holder.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
        // The field name and the id differ here: tvTaskDesc is filled from tv_desc.
        holder.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvTaskDesc'", TextView.class);
        holder.tvTaskAppendDesc = Utils.findRequiredViewAsType(source, R.id.tv_append_desc, "field 'tvTaskAppendDesc'", TextView.class);
        holder.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        holder.tvFinishNum = Utils.findRequiredViewAsType(source, R.id.tv_finish_num, "field 'tvFinishNum'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskItemViewBinder.Holder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.ivIcon = null;
            holder.tvTaskTitle = null;
            holder.tvTaskDesc = null;
            holder.tvTaskAppendDesc = null;
            holder.tvBtn = null;
            holder.tvFinishNum = null;
        }
    }
}
