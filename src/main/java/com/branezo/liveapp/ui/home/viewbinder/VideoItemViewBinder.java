/*
 * Lays out live rooms as cards in two columns. Each bind fills the texts and rounded thumbnail
 * from a RoomBean, sizes the cover from the screen width, and pads the card by the column it falls
 * in. The column is found by counting back through the adapter to the nearest item of another view
 * type. A tap reports the row's position at click time together with the room.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.RoomBean;

import lib.live.app.util.DensityUtils;
import app.core.base.util.ImageDownloader;

import me.drakeet.multitype.ItemViewBinder;

public class VideoItemViewBinder extends ItemViewBinder<RoomBean, VideoItemViewBinder.Holder> {

    public interface VideoItemClickListener {
        void onRoomClick(int position, RoomBean room);
    }
    public VideoItemClickListener clickListener;

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, RoomBean room) {
        // The cover height is the screen width less 43dp, scaled by 92/332. For example, 1080px at
        // density 3 gives (1080-129)*92/332, about 263px.
        holder.rlCover.getLayoutParams().height =
                (int)((DensityUtils.getScreenWidth() - DensityUtils.dp2px(43)) * 92f / 332f);
        holder.tvAnchor.setText(room.getNickName());
        holder.tvAudienceCount.setText(room.getFinalShowNum());
        holder.tvTag.setText(room.getLeagueName());
        holder.tvTitle.setText(room.getTitle());
        ImageDownloader.loadRounded(holder.ivThumb, room.getCover(), R.mipmap.default_switch, DensityUtils.dp2px(2));

        // Position 0, and NO_POSITION when the holder is detached, skip the walk and stay in the
        // left column.
        boolean isLeftColumn = true;
        int position = holder.getAdapterPosition();
        if (position > 0) {
            int viewType = getAdapter().getItemViewType(position);
            // Count back to the last item of another type to find this item's column
            for (int i = position - 1; ; i--) {
                if (i < 0) {
                    // If every earlier item shares this type, even positions go in the left
                    // column.
                    isLeftColumn = position % 2 == 0;
                    break;
                }
                if (getAdapter().getItemViewType(i) == viewType) continue;
                isLeftColumn = ((position - i) % 2) != 0;
                break;
            }
        }
        // Left cards get 15dp on the outer side and 6.5dp toward the gap, and right cards mirror
        // this.
        if (isLeftColumn) holder.itemView.setPadding(DensityUtils.dp2px(15), 0, DensityUtils.dp2px(6.5f), 0);
        else holder.itemView.setPadding(DensityUtils.dp2px(6.5f), 0, DensityUtils.dp2px(15), 0);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onRoomClick(holder.getAdapterPosition(), room);
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_cover) public RelativeLayout rlCover;
        @BindView(R.id.iv_thumb) public ImageView ivThumb;
        @BindView(R.id.tv_anchor) public TextView tvAnchor;
        @BindView(R.id.tv_audience_count) public TextView tvAudienceCount;
        @BindView(R.id.tv_title) public TextView tvTitle;
        @BindView(R.id.tv_tag) public TextView tvTag;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
