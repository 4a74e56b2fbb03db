package com.branezo.liveapp.ui.attention.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.c_2;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.CircleImageView;

/**
 * Binding for Holder: the constructor sets all four views by id through c_2.b, and unbind sets
 * them back to null.
 */
public class AnchorOfInterestItemViewBinder$Holder_ViewBinding implements Unbinder {
    public AnchorOfInterestItemViewBinder.Holder target;

    public AnchorOfInterestItemViewBinder$Holder_ViewBinding(AnchorOfInterestItemViewBinder.Holder target, View source) {
        this.target = target;

        target.iconAnchor = c_2.b(source, R.id.icon_anchor, "field 'iconAnchor'", CircleImageView.class);
        target.tvAnchorName = c_2.b(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
        target.tvState = c_2.b(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvFollowState = c_2.b(source, R.id.tv_follow_state, "field 'tvFollowState'", TextView.class);
    }

    @Override
    public void unbind() {
        AnchorOfInterestItemViewBinder.Holder target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconAnchor = null;
        target.tvAnchorName = null;
        target.tvState = null;
        target.tvFollowState = null;
    }
}
