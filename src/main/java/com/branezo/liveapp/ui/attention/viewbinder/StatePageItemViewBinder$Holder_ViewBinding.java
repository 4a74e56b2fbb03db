/*
 * Wires the empty-state row's image and tips views for StatePageItemViewBinder.Holder.
 * ButterKnife.bind in that Holder finds this class by the Holder's class name plus _ViewBinding.
 */
package com.branezo.liveapp.ui.attention.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

/**
 * Binding for StatePageItemViewBinder.Holder. The constructor sets ivStateLayout and tvTips by id
 * through Utils.findRequiredViewAsType.
 */
public class StatePageItemViewBinder$Holder_ViewBinding implements Unbinder {
    public StatePageItemViewBinder.Holder target;

    public StatePageItemViewBinder$Holder_ViewBinding(StatePageItemViewBinder.Holder target, View source) {
        this.target = target;

        target.ivStateLayout = Utils.findRequiredViewAsType(source, R.id.iv_stateLayout, "field 'ivStateLayout'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        StatePageItemViewBinder.Holder target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;
    }
}
