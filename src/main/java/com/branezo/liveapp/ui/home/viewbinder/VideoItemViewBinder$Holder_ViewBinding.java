/*
 * Connects a VideoItemViewBinder.Holder to its layout. The cover container, thumbnail, anchor
 * name, audience count, title and tag views are found by id, checked against their types and
 * stored in the holder; unbind undoes this once.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class VideoItemViewBinder$Holder_ViewBinding implements Unbinder {
  public VideoItemViewBinder.Holder target;

  public VideoItemViewBinder$Holder_ViewBinding(VideoItemViewBinder.Holder target, View source) {
    this.target = target;

    // rl_cover must be a RelativeLayout in the layout, because the binder resizes its height on
    // each bind.
    target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.tvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.tvAudienceCount = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tvAudienceCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoItemViewBinder.Holder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running on a
    // holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCover = null;
    target.ivThumb = null;
    target.tvAnchor = null;
    target.tvAudienceCount = null;
    target.tvTitle = null;
    target.tvTag = null;
  }
}
