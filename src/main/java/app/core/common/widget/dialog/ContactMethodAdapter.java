/*
 * A multitype ItemViewBinder that builds each option row in code and binds a string into it. A
 * click reports the holder's position at click time through the listener. The listener is read on
 * each click, so it can be set or replaced after rows are bound.
 */
package app.core.common.widget.dialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.live.app.util.DensityUtils;
import me.drakeet.multitype.ItemViewBinder;

/**
 * One option row of ContactMethodDialog; a tap hands the row's position to the listener.
 */
public class ContactMethodAdapter extends ItemViewBinder<String, ContactMethodAdapter.Holder> {

    /**
     * May be null; taps then do nothing.
     */
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(optionRow(parent));
    }

    @Override
    public void onBindViewHolder(Holder holder, String item) {
        ((TextView) holder.itemView).setText(item);
        // Set again on each bind, and the position is looked up only when tapped, so a reused row
        // reports its current place.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(getPosition(holder));
            }
        });
    }

    /** A full-width, centred option text. */
    public static TextView optionRow(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        // RecyclerView.LayoutParams because the row's parent is the list: full width and 50 dp
        // high.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50)));
        row.setGravity(Gravity.CENTER);
        row.setTextColor(0xFF333333);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return row;
    }

    /**
     * Holds only the row TextView; onBindViewHolder casts itemView back to TextView.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
