/*
 * Binds LiveRoomActivity's views and wires its follow button. A tap by a logged-out user shows a
 * toast and opens login. Otherwise a loading dialog appears, and the view model either cancels the
 * attention when the button is selected, or an add-attention request is built here and its
 * AttentionSubscriber is registered with the view model. viewFollowState keeps the clicked view so
 * unbind can remove its listener after the target's fields are cleared.
 */
package com.branezo.liveapp.ui.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.subactivity.LoginActivity;
import com.youqiu.statelayout.StateConstraintLayout;

import app.common.core.base.net.ApiClient;
import app.common.core.base.rx.RxSchedulers;
import app.common.core.ui.live.viewmodel.AttentionSubscriber;
import app.common.core.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveRoomActivity_ViewBinding implements Unbinder {
  public LiveRoomActivity target;

  /**
   * This is kept apart from target.tvFollowState because unbind nulls the target's fields before
   * removing the listener.
   */
  public View viewFollowState;

  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    this.target = target;

    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'mStateLayout'", StateConstraintLayout.class);
    target.mVideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.videoFrame, "field 'mVideoFrameLayout'", FrameLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvFollowState, "field 'tvFollowState' and method 'onClickFollow'");
    target.tvFollowState = Utils.castView(view, R.id.tvFollowState, "field 'tvFollowState'", TextView.class);
    viewFollowState = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        LiveRoomActivity activity = target;
        if (!MyApplication.instance.isLoggedIn()) {
          ToastUtils.show(R.string.toast_login_first);
          LoginActivity.start(activity);
        } else {
          activity.showLoadingDialog();
          // A selected button takes the cancel branch, and an unselected one takes the add branch.
          if (activity.tvFollowState.isSelected()) {
            activity.mViewModel.cancelAnchorAttention(activity.mAnchorId);
          } else {
            long anchorId = activity.mAnchorId;
            AttentionSubscriber subscriber = new AttentionSubscriber(activity.mViewModel);
            ApiClient client = activity.mViewModel.getApiClient();
            // The body carries the anchor id under "attentionId" together with a fixed type value.
            // The client's headers go as a separate first argument.
            HashMap<String, Object> params = new HashMap<>();
            params.put("attentionId", anchorId);
            params.put("type", 2);
            Map commonParams = client.getHeaders();
            client.service.addAnchorAttention(commonParams, params)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(subscriber);
            // Registered under a fixed key on the view model so the request can be disposed with
            // it.
            activity.mViewModel.addDisposable("request_add_anchor_attention", subscriber);
          }
        }
      }
    });
    target.flFollowState = Utils.findRequiredViewAsType(source, R.id.flFollowState, "field 'flFollowState'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mVideoFrameLayout = null;
    target.magicIndicator = null;
    target.tvFollowState = null;
    target.flFollowState = null;
    target.mViewPager = null;

    // Safe to use here because only target was cleared above and this field is still set.
    viewFollowState.setOnClickListener(null);
    viewFollowState = null;
  }
}
