/*
 * Binds followed Anchor items to rows that show the avatar, the nickname and a live or offline
 * label. Tapping the row opens the anchor's live room. Tapping the follow label removes the row at
 * once from the fragment's mItems and adds a no-anchors StateBean if the section is left empty. It
 * then asks followViewModel to cancel the follow, and the fragment toasts the result. Both
 * handlers reach the fragment by casting listener to AttentionFragmentListener, so listener must
 * be that class or null; when it is null, taps do nothing.
 */
package com.branezo.liveapp.ui.attention.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.model.StateBean;
import com.branezo.liveapp.ui.attention.AttentionFragment;
import com.branezo.liveapp.ui.attention.AttentionFragmentListener;
import com.branezo.liveapp.ui.home.model.Category;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.live.model.Anchor;
import com.branezo.liveapp.widget.CircleImageView;

import lib.live.app.util.DensityUtils;
import app.core.base.util.ImageDownloader;
import app.common.core.util.ResourceUtils;

import me.drakeet.multitype.ItemViewBinder;

/***
 * 关注的主播
 */
public class AnchorOfInterestItemViewBinder extends ItemViewBinder {

    public interface ActionListener {
    }

    /**
     * Set by AttentionFragment.initView.
     */
    public ActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new Holder(layoutInflater.inflate(R.layout.item_anchor_of_interest, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        Holder viewHolder = (Holder) holder;
        Anchor anchor = (Anchor) data;
        // Loads the avatar at 46dp, with default_avatar passed as the default image.
        ImageDownloader.loadUrl(viewHolder.iconAnchor, anchor.getIconUrl(), R.drawable.default_avatar, DensityUtils.dp2px(46.0f));
        viewHolder.tvAnchorName.setText(anchor.getNickname());
        // Only a play state of 1 shows anchor_playing in live_red; any other value shows
        // anchor_offline in color_text_999.
        if (anchor.getPlayState() == 1) {
            viewHolder.tvState.setText(R.string.anchor_playing);
            viewHolder.tvState.setTextColor(ResourceUtils.getColor(R.color.live_red));
        } else {
            viewHolder.tvState.setText(R.string.anchor_offline);
            viewHolder.tvState.setTextColor(ResourceUtils.getColor(R.color.color_text_999));
        }
        // Listeners are set again on every bind, which replaces the previous anchor's listeners
        // when a holder is reused, so each lambda uses the anchor bound last.
        viewHolder.tvFollowState.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, not at bind time, because earlier removals
                // shift rows up. If the removed row was the last anchor, the list now ends with
                // the anchor header. A second tap on a row already removed finds no position and
                // does nothing.
                final int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ((AttentionFragmentListener) listener).fragment.mItems.remove(position);
                ((AttentionFragmentListener) listener).fragment.mAdapter.notifyItemRemoved(position);

                //当列表没有主播时, 自动添加提示;
                if (((AttentionFragmentListener) listener).fragment.mItems.get(((AttentionFragmentListener) listener).fragment.mItems.size() - 1) instanceof Category) {
                    ((AttentionFragmentListener) listener).fragment.mItems.add(new StateBean(
                            ResourceUtils.getString(R.string.no_attention_anchor)));
                    ((AttentionFragmentListener) listener).fragment.mAdapter.notifyItemInserted(((AttentionFragmentListener) listener).fragment.mItems.size() - 1);
                }

                ((AttentionFragmentListener) listener).fragment.followViewModel.cancelFollow(anchor.getId());
            }


        });

        // Opens the live room by the anchor's roomId, started from the fragment's activity.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                AttentionFragment fragment = ((AttentionFragmentListener) listener).fragment;
                LiveRoomActivity.start(fragment.getActivity(), anchor.getRoomId());
            }
        });
    }

    /**
     * 关注的主播
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_anchor)
        public CircleImageView iconAnchor;
        @BindView(R.id.tv_anchor_name)
        public TextView tvAnchorName;
        @BindView(R.id.tv_state)
        public TextView tvState;
        @BindView(R.id.tv_follow_state)
        public TextView tvFollowState;

        public Holder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields; the inflated layout must contain every one of these
            // ids, or binding throws.
            ButterKnife.bind(this, itemView);
        }
    }
}
