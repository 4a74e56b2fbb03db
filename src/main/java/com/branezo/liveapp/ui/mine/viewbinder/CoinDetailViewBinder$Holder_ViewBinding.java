/*
 * Looks up the four text views of a coin detail row inside the given view and stores them on the
 * holder. unbind later nulls them again, and it may run only once per binding.
 */
package com.branezo.liveapp.ui.mine.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branezo.liveapp.R;

public class CoinDetailViewBinder$Holder_ViewBinding implements Unbinder {
    public CoinDetailViewBinder.Holder holder;

    public CoinDetailViewBinder$Holder_ViewBinding(CoinDetailViewBinder.Holder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType throws, naming the field, when the id is missing from the row
        // layout.
        holder.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
        holder.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        holder.tvCointCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCointCount'", TextView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        CoinDetailViewBinder.Holder holder = this.holder;
        if (holder == null) {
            // A second unbind call lands here, because the first one already nulled this.holder.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.tvTask = null;
            holder.tvDesc = null;
            holder.tvCointCount = null;
            holder.tvDate = null;
        }
    }
}
