/*
 * Lists cast receivers by name in plain TextView rows built in code, and reports the receiver of a
 * tapped row to a single listener.
 */
package app.common.core.ui.live;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

import lib.live.app.util.DensityUtils;

/**
 * The cast receivers found, one name a row; a tap hands the receiver to the listener.
 */
public class LelinkDeviceAdapter extends RecyclerView.Adapter<LelinkDeviceAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, LelinkServiceInfo data);
    }

    /**
     * Held by reference, not copied, so whoever changes the list must call the adapter's notify
     * methods.
     */
    public List<LelinkServiceInfo> data;
    public OnItemClickListener onItemClickListener;

    public LelinkDeviceAdapter(List<LelinkServiceInfo> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Each row is 48dp high with 16dp of side padding, converted to pixels by DensityUtils.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48)));
        textView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        textView.setPadding(DensityUtils.dp2px(16), 0, DensityUtils.dp2px(16), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(0xFF333333);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LelinkServiceInfo info = data.get(position);
        ((TextView) holder.itemView).setText(info.getName());
        // The listener is read at tap time, so one set after binding still receives taps. The
        // receiver passed on is the one bound here, while the position is taken at tap time and
        // can be RecyclerView.NO_POSITION (-1) if the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return data == null ? 0 : data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
