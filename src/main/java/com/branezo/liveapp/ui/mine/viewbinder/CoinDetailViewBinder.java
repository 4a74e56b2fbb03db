/*
 * Shows one coin detail entry as a row in a MultiType list. onCreateViewHolder inflates the row
 * and the Holder gets its text views through ButterKnife. onBindViewHolder then copies the task
 * name, description, reward and creation time into those views.
 */
package com.branezo.liveapp.ui.mine.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.model.CoinDetailBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 金币明细 viewBinder
 */
public class CoinDetailViewBinder extends ItemViewBinder<CoinDetailBean, CoinDetailViewBinder.Holder> {

    @Override
    public Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the row still
        // gets the parent's layout params.
        return new Holder(layoutInflater.inflate(R.layout.item_coin_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, CoinDetailBean item) {
        holder.tvTask.setText(item.getTaskName());
        holder.tvDesc.setText(item.getTaskDesc());
        // The reward always gets a leading plus sign, so a reward of 20 reads "+20".
        holder.tvCointCount.setText("+" + item.getReward());
        holder.tvDate.setText(item.getCreateTime());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_task)
        public TextView tvTask;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.tv_coin_count)
        public TextView tvCointCount;
        @BindView(R.id.tv_date)
        public TextView tvDate;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
