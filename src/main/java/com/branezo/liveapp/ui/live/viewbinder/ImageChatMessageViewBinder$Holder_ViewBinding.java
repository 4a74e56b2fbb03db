/*
 * Connects ImageChatMessageViewBinder.Holder to its item view. The constructor stores the
 * iv_message view in ivMessage and throws if it is missing or not an ImageView. unbind, allowed
 * once, nulls that field and the target reference.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class ImageChatMessageViewBinder$Holder_ViewBinding implements Unbinder {
  public ImageChatMessageViewBinder.Holder target;

  public ImageChatMessageViewBinder$Holder_ViewBinding(ImageChatMessageViewBinder.Holder target,
      View source) {
    this.target = target;

    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageChatMessageViewBinder.Holder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessage = null;
  }
}
