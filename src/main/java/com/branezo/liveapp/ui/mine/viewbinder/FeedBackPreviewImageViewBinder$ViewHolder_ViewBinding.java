/*
 * Finds the preview and remove image views of a feedback image row and assigns them to the holder.
 * unbind clears the holder reference and both fields, so calling it a second time throws.
 */
package com.branezo.liveapp.ui.mine.viewbinder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class FeedBackPreviewImageViewBinder$ViewHolder_ViewBinding implements Unbinder {
    public FeedBackPreviewImageViewBinder.ViewHolder holder;

    public FeedBackPreviewImageViewBinder$ViewHolder_ViewBinding(FeedBackPreviewImageViewBinder.ViewHolder holder, View source) {
        this.holder = holder;
        // Both ids must exist in the row layout and resolve to an ImageView, or the lookup throws.
        holder.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        holder.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeedBackPreviewImageViewBinder.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.ivPreview = null;
            holder.ivRemove = null;
        }
    }
}
