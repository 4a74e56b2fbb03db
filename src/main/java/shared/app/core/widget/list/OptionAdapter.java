/*
 * A MultiType binder for String items that shows each one as a fixed-height row of centred text
 * and reports taps by adapter position. createRow is shared with ListDialog's cancel row so both
 * look the same. The listener field is read at tap time, so setOnItemClickListener may be called
 * before or after rows are bound.
 */
package shared.app.core.widget.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One text row of a list dialog; a tap reports the row's position.
 */
public class OptionAdapter extends ItemViewBinder<String, OptionAdapter.ViewHolder> {

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** A full-width 50dp row with centred text. */
    public static TextView createRow(Context context) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xFF333333);
        return row;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(createRow(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        ((TextView) holder.itemView).setText(item);
        // The position is read when the row is tapped, not when it is bound, so it stays right
        // after rows move; a tap while the row is being removed can give RecyclerView.NO_POSITION
        // (-1).
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
