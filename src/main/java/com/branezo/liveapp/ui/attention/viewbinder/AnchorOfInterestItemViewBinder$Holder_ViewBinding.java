/*
 * Wires an anchor row's avatar, name, state and follow-label fields to the views of its item
 * layout. ButterKnife.bind in Holder finds this class by the Holder's class name plus
 * _ViewBinding, so the class name and the (Holder, View) constructor must stay as they are.
 */
package com.branezo.liveapp.ui.attention.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;
import com.branezo.liveapp.widget.CircleImageView;

/**
 * Binding for Holder: the constructor sets all four views by id through Utils.findRequiredViewAsType, and unbind sets
 * them back to null.
 */
public class AnchorOfInterestItemViewBinder$Holder_ViewBinding implements Unbinder {
    public AnchorOfInterestItemViewBinder.Holder target;

    public AnchorOfInterestItemViewBinder$Holder_ViewBinding(AnchorOfInterestItemViewBinder.Holder target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception raised when the id is missing
        // from the layout or its view has another type.
        target.iconAnchor = Utils.findRequiredViewAsType(source, R.id.icon_anchor, "field 'iconAnchor'", CircleImageView.class);
        target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvFollowState = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'tvFollowState'", TextView.class);
    }

    @Override
    public void unbind() {
        AnchorOfInterestItemViewBinder.Holder target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconAnchor = null;
        target.tvAnchorName = null;
        target.tvState = null;
        target.tvFollowState = null;
    }
}
