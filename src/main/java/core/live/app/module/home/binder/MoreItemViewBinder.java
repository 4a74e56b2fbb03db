/*
 * Inflates item_more for each row. On bind, it fills the row's text with the more_channel string
 * formatted with the item's nav name. The click lambda reads seeMoreListener at tap time, so a
 * listener set after binding still gets the tap, and a null one makes the tap do nothing.
 */
package core.live.app.module.home.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.MoreItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The "more" row under a channel section of the all-channel page; a tap hands its MoreItem on.
 */
public class MoreItemViewBinder extends ItemViewBinder<MoreItem, MoreItemViewBinder.Holder> {

    public interface OnSeeMoreListener {
        void onSeeMore(MoreItem item);
    }

    public OnSeeMoreListener seeMoreListener;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull MoreItem item) {
        holder.tvMore.setText(holder.itemView.getResources().getString(R.string.more_channel, item.getNavName()));
        // The lambda captures this row's item, and rebinding a recycled holder replaces the click
        // listener, so a tap reports the item last bound.
        holder.itemView.setOnClickListener(v -> {
            if (seeMoreListener != null) seeMoreListener.onSeeMore(item);
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tvMore;

        public Holder(View view) {
            super(view);
            tvMore = view.findViewById(R.id.tv_more);
        }
    }
}
