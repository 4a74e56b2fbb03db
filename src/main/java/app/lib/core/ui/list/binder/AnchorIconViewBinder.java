/*
 * Binds each anchor to an avatar row, loading its icon URL with a default avatar as fallback. Taps
 * go to an optional listener together with the row's current adapter position.
 */
package app.lib.core.ui.list.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.live.model.Anchor;

import app.core.base.util.ImageDownloader;
import lib.live.app.util.DensityUtils;
import me.drakeet.multitype.ItemViewBinder;

/**
 * An anchor's round avatar in a horizontal strip; a tap reports the anchor.
 */
public class AnchorIconViewBinder extends ItemViewBinder<Anchor, AnchorIconViewBinder.Holder> {

    /**
     * Given the tapped row's position and its anchor.
     */
    public interface IconClickListener {
        void onIconClick(int position, Anchor anchor);
    }

    /**
     * While null, taps are ignored.
     */
    public IconClickListener iconClickListener;

    public void setIconClickListener(IconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_anchor_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Anchor anchor) {
        // The 24dp size goes to the loader already converted to pixels.
        ImageDownloader.loadUrl(holder.ivIcon, anchor.getIconUrl(), R.drawable.default_avatar, DensityUtils.dp2px(24.0F));
        // Both the listener and the position are read at tap time, so a listener set after binding
        // still works. The position follows moves made since binding, and getAdapterPosition gives
        // NO_POSITION (-1) for a row being removed.
        holder.itemView.setOnClickListener(v -> {
            if (iconClickListener != null) {
                iconClickListener.onIconClick(holder.getAdapterPosition(), anchor);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;

        public Holder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_anchor_icon);
        }
    }
}
