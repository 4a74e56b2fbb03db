/*
 * Extends the base tab binding with TaskFragment's state layout: the constructor lets the base
 * bind first and then binds mStateLayout, and unbind() clears that field before handing off to the
 * base unbind().
 */
package com.branezo.liveapp.ui.live.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.BaseTabsFragment_ViewBinding;
import com.youqiu.statelayout.StateRelativeLayout;

public class TaskFragment_ViewBinding extends BaseTabsFragment_ViewBinding {
    public TaskFragment target;

    public TaskFragment_ViewBinding(TaskFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateRelativeLayout.class);
    }

    @Override
    public void unbind() {
        TaskFragment target = this.target;
        // A second call throws here, before super.unbind() runs.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStateLayout = null;

        super.unbind();
    }
}
