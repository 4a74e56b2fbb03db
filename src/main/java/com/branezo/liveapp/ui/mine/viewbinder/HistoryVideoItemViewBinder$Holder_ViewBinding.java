package com.branezo.liveapp.ui.mine.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryVideoItemViewBinder$Holder_ViewBinding implements Unbinder {
    public HistoryVideoItemViewBinder.Holder holder;

    /**
     * All eight views are required, and any missing id throws here.
     */
    public HistoryVideoItemViewBinder$Holder_ViewBinding(HistoryVideoItemViewBinder.Holder holder, View source) {
        this.holder = holder;
        holder.rlCover = Utils.findRequiredViewAsType(source, 2131296733, "field 'rlCover'", RelativeLayout.class);
        holder.ivThumb = Utils.findRequiredViewAsType(source, 2131296564, "field 'ivThumb'", ImageView.class);
        holder.tvAnchor = Utils.findRequiredViewAsType(source, 2131296926, "field 'tvAnchor'", TextView.class);
        holder.tvAudienceCount = Utils.findRequiredViewAsType(source, 2131296933, "field 'tvAudienceCount'", TextView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, 2131297033, "field 'tvTitle'", TextView.class);
        holder.tvTag = Utils.findRequiredViewAsType(source, 2131297024, "field 'tvTag'", TextView.class);
        holder.ivSelect = Utils.findRequiredViewAsType(source, 2131296551, "field 'ivSelect'", ImageView.class);
        // mash is looked up as a plain View, so it has no type check.
        holder.mash = Utils.findRequiredView(source, 2131296621, "field 'mash'");
    }

    @Override
    public void unbind() {
        // unbind nulls holder first, so a second call throws.
        HistoryVideoItemViewBinder.Holder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.rlCover = null;
            holder.ivThumb = null;
            holder.tvAnchor = null;
            holder.tvAudienceCount = null;
            holder.tvTitle = null;
            holder.tvTag = null;
            holder.ivSelect = null;
            holder.mash = null;
        }
    }
}
