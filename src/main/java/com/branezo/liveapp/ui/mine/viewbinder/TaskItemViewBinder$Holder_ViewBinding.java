package com.branezo.liveapp.ui.mine.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TaskItemViewBinder$Holder_ViewBinding implements Unbinder {
    public TaskItemViewBinder.Holder holder;

    /**
     * All six views are required. A missing id or wrong type throws here.
     */
    public TaskItemViewBinder$Holder_ViewBinding(TaskItemViewBinder.Holder holder, View source) {
        this.holder = holder;
        holder.ivIcon = Utils.findRequiredViewAsType(source, 2131296562, "field 'ivIcon'", ImageView.class);
        holder.tvTaskTitle = Utils.findRequiredViewAsType(source, 2131297038, "field 'tvTaskTitle'", TextView.class);
        holder.tvTaskDesc = Utils.findRequiredViewAsType(source, 2131296955, "field 'tvTaskDesc'", TextView.class);
        holder.tvTaskAppendDesc = Utils.findRequiredViewAsType(source, 2131296932, "field 'tvTaskAppendDesc'", TextView.class);
        holder.tvBtn = Utils.findRequiredViewAsType(source, 2131296936, "field 'tvBtn'", TextView.class);
        holder.tvFinishNum = Utils.findRequiredViewAsType(source, 2131296963, "field 'tvFinishNum'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskItemViewBinder.Holder holder = this.holder;
        // The first unbind nulls holder, so a repeated call throws.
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
