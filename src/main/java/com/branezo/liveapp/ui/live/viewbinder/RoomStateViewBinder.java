package com.branezo.liveapp.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;

import i.a.a.b_2;

public class RoomStateViewBinder extends b_2 {

    @Override
    public RecyclerView.ViewHolder a(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_live_room_state, parent, false));
    }

    /**
     * The item is a bare String shown as is. Any other item type throws ClassCastException on the
     * cast.
     */
    @Override
    public void a(RecyclerView.ViewHolder viewHolder, Object o) {
        Holder holder = (Holder) viewHolder;
        String item = (String) o;
        holder.tvState.setText(item);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_state)
        public TextView tvState;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
