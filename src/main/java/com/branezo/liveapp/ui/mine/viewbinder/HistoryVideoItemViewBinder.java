/*
 * Shows one browsing-history entry as a grid cell and handles both browsing and edit modes. A full
 * bind fills the texts and the rounded thumbnail, shows the select mark and overlay only when
 * editMode is set, and picks left or right padding from the cell's column. In edit mode a tap
 * toggles the entry in the activity's selectedList and updates the delete and select-all labels;
 * otherwise a tap opens the live room. Partial binds with a string payload either toggle the
 * selection views or only redraw the select mark, instead of rebinding everything.
 */
package com.branezo.liveapp.ui.mine.viewbinder;

import android.util.Log;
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
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.branezo.liveapp.ui.mine.model.BrowsingHistoryBean;
import com.branezo.liveapp.ui.mine.subactivity.BrowsingHistoryActivity;

import app.common.core.util.AppUtils;
import lib.live.app.util.DensityUtils;
import app.core.base.util.ImageDownloader;
import app.common.core.util.ResourceUtils;

import me.drakeet.multitype.ItemViewBinder;

import java.util.List;

/**
 * 视频播放记录
 */
public class HistoryVideoItemViewBinder extends ItemViewBinder<BrowsingHistoryBean, HistoryVideoItemViewBinder.Holder> {

    /**
     * 是否是编辑模式
     */
    public boolean editMode = false;

    public HistoryVideoItemViewBinder() {
    }

    /**
     * When set, must be a BrowsingHistoryActivity.BrowsingHistoryListener, because clicks cast it
     * to reach the activity; when null, taps do nothing.
     */
    public SelectionListener listener;

    @Override
    public Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new Holder(layoutInflater.inflate(R.layout.item_history_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, BrowsingHistoryBean item) {
        holder.tvAnchor.setText(item.getNickName());
        holder.tvAudienceCount.setText(item.getFinalShowNum());
        holder.tvTag.setText(item.getNavName());
        holder.tvTitle.setText(item.getTitle());
        holder.ivSelect.setSelected(item.isSelected());
        // A full bind takes visibility from editMode, but the show_selection payload flips it per
        // row. The click handler checks the select mark's visibility, not editMode, to choose
        // between selecting and opening the room.
        holder.ivSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.mash.setVisibility(editMode ? View.VISIBLE : View.GONE);
        Log.w("DemoUser","" + item.getShowNum() + ":" + item.getCover());
        ImageDownloader.loadRounded(holder.ivThumb, item.getCover(), R.mipmap.ic_placeholder, DensityUtils.dp2px(2));
        //边距处理
        int position = holder.getAdapterPosition();
        // Decides whether the cell sits in the left column by counting only cells of this view
        // type after the nearest row of another type above it.
        boolean isLeft = false;
        if (position > 0) {
            int itemType = getAdapter().getItemViewType(position);
            boolean isSameType = true;
            int j;
            // Stops at the first index above with a different view type; if there is none, j ends
            // at -1 and isSameType stays true.
            for (j = position - 1; j >= 0; j--) {
                if (getAdapter().getItemViewType(j) == itemType) {
                    continue;
                } else {
                    isSameType = false;
                    break;
                }
            }
            if (isSameType) {
                if (position % 2 == 0) {
                    isLeft = true;
                }
            } else {
                // position minus j is the cell's 1-based index after the other row, and odd
                // indexes are left. For example, with a header at 0, position 3 gives 3 and goes
                // left, while position 4 gives 4 and goes right.
                if ((position - j) % 2 != 0) {
                    isLeft = true;
                }
            }
        } else {
            isLeft = true;
        }
        if (isLeft) {
            // Left cells get 15dp outside and 6.5dp inside, and right cells get the mirror, so the
            // two columns sit 13dp apart.
            holder.itemView.setPadding(DensityUtils.dp2px(15), 0, DensityUtils.dp2px(6.5f), 0);
        } else {
            holder.itemView.setPadding(DensityUtils.dp2px(6.5f), 0, DensityUtils.dp2px(15), 0);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (holder.ivSelect.getVisibility() == View.VISIBLE) {
                int adapterPosition = holder.getAdapterPosition();
                boolean isSelected = holder.ivSelect.isSelected();
                BrowsingHistoryActivity.BrowsingHistoryListener historyListener = (BrowsingHistoryActivity.BrowsingHistoryListener) listener;
                // Toggles membership in selectedList together with the bean's flag, so the list
                // and the flags stay matched.
                if (!isSelected) {
                    historyListener.activity.selectedList.add(item);
                    item.setSelected(true);
                } else {
                    historyListener.activity.selectedList.remove(item);
                    item.setSelected(false);
                }
                // This payload makes the three-argument bind redraw only the select mark.
                BrowsingHistoryActivity.getAdapter(historyListener.activity).notifyItemChanged(adapterPosition, "refresh_select_state");
                int size = historyListener.activity.selectedList.size();
                BrowsingHistoryActivity activity = historyListener.activity;
                // Delete shows a count once anything is selected. Select-all turns into cancel
                // when every history entry is selected, for example 5 of 5.
                activity.tvDelete.setText(size == 0 ? ResourceUtils.getString(R.string.delete)
                        : ResourceUtils.getString(R.string.delete_count, activity.selectedList.size()));
                activity.tvSelectAll.setText(size == activity.historyList.size() ? R.string.select_all_cancel : R.string.select_all);
            } else {
                //跳转到直播间
                holder.getAdapterPosition();
                LiveRoomActivity.start(((BrowsingHistoryActivity.BrowsingHistoryListener) listener).activity, item.getRoomId());
            }
        });
    }

    @Override
    public void onBindViewHolder(Holder holder, BrowsingHistoryBean item, List payloads) {
        Log.w("DemoUser", "payloads");
        // An empty payload list falls back to a full bind.
        if (AppUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, item);
        } else {
            Log.w("DemoUser", "payloads ！isEmpty");
            // Only the first payload is read, and it is cast to String, so callers must pass
            // string payloads.
            String payload = (String) payloads.get(0);
            if ("show_selection".equalsIgnoreCase(payload)) {
                //显示或者是隐藏选择框
                if (holder.ivSelect.getVisibility() == View.VISIBLE) {
                    holder.ivSelect.setVisibility(View.GONE);
                    holder.mash.setVisibility(View.GONE);
                    item.setSelected(false);
                    holder.ivSelect.setSelected(false);
                } else {
                    holder.ivSelect.setVisibility(View.VISIBLE);
                    holder.mash.setVisibility(View.VISIBLE);
                }
            } else if ("refresh_select_state".equalsIgnoreCase(payload)) {
                holder.ivSelect.setSelected(item.isSelected());
            }
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_cover)
        public RelativeLayout rlCover;
        @BindView(R.id.iv_thumb)
        public ImageView ivThumb;
        @BindView(R.id.tv_anchor)
        public TextView tvAnchor;
        @BindView(R.id.tv_audience_count)
        public TextView tvAudienceCount;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_tag)
        public TextView tvTag;
        @BindView(R.id.iv_select)
        public ImageView ivSelect;
        @BindView(R.id.mash)
        public View mash;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Declares no methods; clicks cast the listener to the activity's listener class.
     */
    public interface SelectionListener {
    }
}
