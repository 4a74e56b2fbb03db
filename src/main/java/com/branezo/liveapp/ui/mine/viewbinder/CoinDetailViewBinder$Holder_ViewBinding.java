package com.branezo.liveapp.ui.mine.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CoinDetailViewBinder$Holder_ViewBinding implements Unbinder {
    public CoinDetailViewBinder.Holder holder;

    /**
     * Each lookup throws if the id is missing or the view is not a TextView, so the layout must
     * hold all four views.
     */
    public CoinDetailViewBinder$Holder_ViewBinding(CoinDetailViewBinder.Holder holder, View source) {
        this.holder = holder;
        holder.tvTask = Utils.findRequiredViewAsType(source, 2131297026, "field 'tvTask'", TextView.class);
        holder.tvDesc = Utils.findRequiredViewAsType(source, 2131296955, "field 'tvDesc'", TextView.class);
        holder.tvCointCount = Utils.findRequiredViewAsType(source, 2131296942, "field 'tvCointCount'", TextView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, 2131296948, "field 'tvDate'", TextView.class);
    }

    /**
     * Clearing this.holder first makes a second unbind call throw instead of running again.
     */
    @Override
    public void unbind() {
        CoinDetailViewBinder.Holder holder = this.holder;
        if (holder == null) {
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
