/*
 * Each block holder owns a nested vertical RecyclerView with its own MultiTypeAdapter.
 * onCreateViewHolder registers a fresh row binder for RecommendMatch on that adapter.
 * onBindViewHolder shows or hides the see-more header and swaps in the block's list. Both click
 * listeners are fields read at tap time, so the setters can run before or after rows are bound.
 */
package core.live.app.module.home.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.RecommendMatch;
import com.branezo.liveapp.ui.home.model.RecommendMatchListResponse;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The recommended-matches block of the all-channel page: a header with "see more" (shown when the
 * block carries a MoreRecommendBean) over the match rows, each bound by the row binder
 * ui.home.viewbinder.RecommendMatchViewBinder.
 */
public class RecommendMatchViewBinder extends ItemViewBinder<RecommendMatchListResponse, RecommendMatchViewBinder.Holder> {

    public com.branezo.liveapp.ui.home.viewbinder.RecommendMatchViewBinder.RecommendMatchClickListener matchClickListener;
    public View.OnClickListener seeMoreClickListener;

    public void setMatchClickListener(com.branezo.liveapp.ui.home.viewbinder.RecommendMatchViewBinder.RecommendMatchClickListener listener) {
        this.matchClickListener = listener;
    }

    public void setSeeMoreClickListener(View.OnClickListener listener) {
        this.seeMoreClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.item_recommend_block, parent, false));
        // One row binder per holder. Its row clicks are forwarded through the outer
        // matchClickListener, and a null listener makes a row click do nothing.
        com.branezo.liveapp.ui.home.viewbinder.RecommendMatchViewBinder rowBinder = new com.branezo.liveapp.ui.home.viewbinder.RecommendMatchViewBinder();
        rowBinder.setClickListener(match -> {
            if (matchClickListener != null) matchClickListener.onMatchClick(match);
        });
        holder.adapter.register(RecommendMatch.class, rowBinder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull RecommendMatchListResponse block) {
        // The see-more text shows only when the block carries a MoreRecommendBean. The click is
        // set either way, but a GONE view gets no taps.
        holder.tvSeeMore.setVisibility(block.getMoreRecommendBean() != null ? View.VISIBLE : View.GONE);
        holder.tvSeeMore.setOnClickListener(v -> {
            if (seeMoreClickListener != null) seeMoreClickListener.onClick(v);
        });
        // The adapter is given the whole new list with no change ranges, so every row is redrawn.
        holder.adapter.setItems(block.getList());
        holder.adapter.notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvSeeMore;
        public RecyclerView rvMatch;
        /**
         * Created with the holder, so each block view keeps one adapter, and one registered row
         * binder, across rebinds.
         */
        public MultiTypeAdapter adapter = new MultiTypeAdapter();

        public Holder(View view) {
            super(view);
            tvSeeMore = view.findViewById(R.id.tv_see_more);
            rvMatch = view.findViewById(R.id.rv_match);
            rvMatch.setLayoutManager(new LinearLayoutManager(view.getContext()));
            rvMatch.setNestedScrollingEnabled(false);
            rvMatch.setAdapter(adapter);
        }
    }
}
