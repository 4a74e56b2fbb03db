/*
 * Shows room state lines in the live list. Items for this binder are plain Strings, and each one
 * is written unchanged into the single TextView of item_live_room_state.
 */
package com.branezo.liveapp.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;

import me.drakeet.multitype.ItemViewBinder;

public class RoomStateViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_live_room_state, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
        Holder holder = (Holder) viewHolder;
        // The cast requires every item registered for this binder to be a String; any other item
        // type throws ClassCastException.
        String item = (String) o;
        holder.tvState.setText(item);
    }

    /**
     * ButterKnife.bind fills tvState from itemView through the matching Holder_ViewBinding.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_state)
        public TextView tvState;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
