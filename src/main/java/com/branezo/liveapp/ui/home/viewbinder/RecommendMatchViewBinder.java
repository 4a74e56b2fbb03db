/*
 * Shows one recommended match per list row: the league name, both teams' names and logos, and a
 * state label. When the match is live, the label is a live marker with a running spectrum
 * animation; otherwise it is the show time. Tapping the row hands the bound match to
 * clickListener.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.RecommendMatch;
import com.branezo.liveapp.widget.SpectrumView;

import app.core.base.util.ImageDownloader;

import me.drakeet.multitype.ItemViewBinder;

public class RecommendMatchViewBinder extends ItemViewBinder<RecommendMatch, RecommendMatchViewBinder.Holder> {

    public interface RecommendMatchClickListener {
        void onMatchClick(RecommendMatch match);
    }
    /**
     * Read when the row is tapped, so it may be set or replaced after binding; while it is null,
     * taps are ignored.
     */
    public RecommendMatchClickListener clickListener;
    public void setClickListener(RecommendMatchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_recommend_match, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, RecommendMatch match) {
        Log.w("推荐比赛", match.toString());

        // Only the row at adapter position 0 hides its divider.
        if (holder.getAdapterPosition() == 0) holder.cutLine.setVisibility(View.GONE);
        else holder.cutLine.setVisibility(View.VISIBLE);
        holder.tvTag.setText(match.getLeagueName());
        // playState 1 marks a live match; any other value is treated as not live.
        if (match.getPlayState() == 1) {
            holder.tvState.setTextColor(Color.parseColor("#F90101"));
            holder.spectrum.setVisibility(View.VISIBLE);
            // The start runs 200ms later with an 800ms argument. The null check covers the
            // holder's field having been cleared before the delayed start runs.
            holder.spectrum.postDelayed(() -> {
                if (holder.spectrum != null) holder.spectrum.startAnimation(800L);
            }, 200L);
        } else {
            holder.tvState.setTextColor(Color.parseColor("#999999"));
            SpectrumView spectrum = holder.spectrum;
            // A reused row may still run the animation from a live match, so the animator is
            // cancelled when present and the view's animation cleared before hiding it.
            ObjectAnimator animator = spectrum.animator;
            if (animator != null) {
                animator.cancel();
            }
            spectrum.clearAnimation();
            holder.spectrum.setVisibility(View.GONE);
        }
        holder.tvState.setText(match.getPlayState() == 1 ? "直播中" : match.getShowTime());
        holder.tvHomeName.setText(match.getHomeName());
        holder.tvGuestName.setText(match.getGuestName());
        ImageDownloader.load(holder.ivHomeLogo, match.getHomeLogo(), R.drawable.default_home_logo, R.drawable.default_home_logo);
        ImageDownloader.load(holder.ivGuestLogo, match.getGuestLogo(), R.drawable.default_guest_logo, R.drawable.default_guest_logo);
        // The listener captures this bind's match, so a tap reports the match bound most recently
        // to the row.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onMatchClick(match);
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag) public TextView tvTag;
        @BindView(R.id.tv_state) public TextView tvState;
        @BindView(R.id.spectrum) public SpectrumView spectrum;
        @BindView(R.id.iv_home_logo) public ImageView ivHomeLogo;
        @BindView(R.id.iv_guest_logo) public ImageView ivGuestLogo;
        @BindView(R.id.tv_home_name) public TextView tvHomeName;
        @BindView(R.id.tv_guest_name) public TextView tvGuestName;
        @BindView(R.id.cutLine) public View cutLine;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
