/*
 * Renders a StateBean as an empty-state row from item_state_page. The row shows the bean's tips
 * text, or the no_data string when the tips are null or zero-length. AttentionFragment puts one
 * such row in any section with nothing to list.
 */
package com.branezo.liveapp.ui.attention.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.base.model.StateBean;

import app.common.core.util.ResourceUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 暂时没数据
 */
public class StatePageItemViewBinder extends ItemViewBinder {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new Holder(layoutInflater.inflate(R.layout.item_state_page, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        Holder viewHolder = (Holder) holder;
        StateBean state = (StateBean) data;
        // TextUtils.isEmpty is true for null, so a StateBean built without tips falls back to
        // no_data.
        if (!TextUtils.isEmpty(state.getTips())) {
            viewHolder.tvTips.setText(state.getTips());
        } else {
            viewHolder.tvTips.setText(ResourceUtils.getString(R.string.no_data));
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_stateLayout)
        public ImageView ivStateLayout;
        @BindView(R.id.tv_tips)
        public TextView tvTips;

        public Holder(View itemView) {
            super(itemView);
            // Binding needs both iv_stateLayout and tv_tips in the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
