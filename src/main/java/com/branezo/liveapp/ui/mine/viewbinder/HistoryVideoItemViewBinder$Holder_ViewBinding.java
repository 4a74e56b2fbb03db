/*
 * Resolves each view of a viewing-history row from its id and stores it on the holder. unbind
 * nulls the holder reference and every field so the row's views can be released. Each construction
 * may be followed by at most one unbind; a second one throws.
 */
package com.branezo.liveapp.ui.mine.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class HistoryVideoItemViewBinder$Holder_ViewBinding implements Unbinder {
    public HistoryVideoItemViewBinder.Holder holder;

    public HistoryVideoItemViewBinder$Holder_ViewBinding(HistoryVideoItemViewBinder.Holder holder, View source) {
        this.holder = holder;
        // Each lookup throws, naming its field, if the id is missing from the inflated row, so the
        // layout and the holder must stay in step.
        holder.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
        holder.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
        holder.tvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
        holder.tvAudienceCount = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        holder.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        // Uses the untyped findRequiredView because mash is held as a plain View rather than a
        // specific widget.
        holder.mash = Utils.findRequiredView(source, R.id.mash, "field 'mash'");
    }

    @Override
    public void unbind() {
        HistoryVideoItemViewBinder.Holder holder = this.holder;
        if (holder == null) {
            // Reached on a second unbind, because the first one cleared this.holder.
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
