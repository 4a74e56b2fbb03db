/*
 * Lists the matches of the room's anchor in the live room. Each MatchBean row shows the match
 * time, the home and guest team names and the league name in four TextViews of item_anchor_match.
 * Binding only copies these strings, with no formatting, no click handling and no state kept
 * between rows.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.match.model.MatchBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 直播间主播赛事列表 item
 */
public class MatchOfAnchorItemViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_anchor_match, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        Holder holder = (Holder) viewHolder;
        MatchBean item = (MatchBean) o;
        // Every field is set on every bind so that a recycled row never shows an earlier match.
        // The time text is shown as the bean returns it.
        holder.tvMatchTime.setText(item.getMatchTime());
        holder.tvHomeTeam.setText(item.getHomeName());
        holder.tvGuestTeam.setText(item.getGuestName());
        // The tag view shows the league name.
        holder.tvMatchTag.setText(item.getLeagueName());
    }

    /**
     * ButterKnife.bind fills the four TextViews from itemView through
     * MatchOfAnchorItemViewBinder$Holder_ViewBinding.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_match_time)
        public TextView tvMatchTime;
        @BindView(R.id.tv_home_team)
        public TextView tvHomeTeam;
        @BindView(R.id.tv_guest_team)
        public TextView tvGuestTeam;
        @BindView(R.id.tv_match_tag)
        public TextView tvMatchTag;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
