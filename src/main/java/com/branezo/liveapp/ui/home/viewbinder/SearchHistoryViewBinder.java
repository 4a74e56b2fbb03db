package com.branezo.liveapp.ui.home.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;

import app.core.base.ui.search.history.SearchHistoryHandler;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds one search history string. The listener has to be a SearchHistoryHandler, since both click
 * handlers cast it and work on its host directly.
 */
public class SearchHistoryViewBinder extends ItemViewBinder<String, SearchHistoryViewBinder.Holder> {

    /**
     * Declares no methods; clicks are handled through the SearchHistoryHandler cast below.
     */
    public interface SearchHistoryClickListener {}
    public SearchHistoryClickListener clickListener;
    public void setOnHistoryClickListener(SearchHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, String content) {
        holder.tvHistory.setText(content);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                SearchHistoryHandler handler = (SearchHistoryHandler) clickListener;
                // Put the history entry into the search box and search it again
                handler.host.editSearch.setText(content);
                handler.host.editSearch.setSelection(content.length());
                handler.host.searchWord(content, true);
            }
        });
        holder.ivRemoveHistory.setOnClickListener(v -> {
            if (clickListener != null) {
                // Position is read at click time rather than at bind, so it still matches after
                // earlier rows have been removed. A second tap on a row already removed finds no
                // position and does nothing.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                SearchHistoryHandler handler = (SearchHistoryHandler) clickListener;
                // The list and the adapter are updated together, which keeps the shown rows
                // matching historyItems.
                handler.host.historyItems.remove(position);
                handler.host.searchHistoryAdapter.notifyItemRemoved(position);
            }
        });
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_history) public TextView tvHistory;
        @BindView(R.id.iv_remove_history) public ImageView ivRemoveHistory;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
