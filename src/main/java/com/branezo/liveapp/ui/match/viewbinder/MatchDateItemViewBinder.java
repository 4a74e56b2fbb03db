/*
 * Shows one selectable date chip in a multi-type RecyclerView list. The full bind writes the
 * month-day text and the weekday name, copies the bean's selected flag onto the root and both
 * texts, and installs a click handler. Tapping an unselected chip marks the bean and its views
 * selected, then reports the adapter position and bean to the listener. Tapping an already
 * selected chip does nothing. The payload bind redraws only the selected state when the first
 * payload is "refresh_select", and runs the full bind when there are no payloads.
 */
package com.branezo.liveapp.ui.match.viewbinder;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.match.model.MatchDate;

import app.common.core.util.AppUtils;
import app.lib.core.util.DateUtils;
import app.common.core.util.ResourceUtils;

import me.drakeet.multitype.ItemViewBinder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MatchDateItemViewBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called; taps then still change the selection but
     * report nothing.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position, MatchDate bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_match_date, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        Holder holder = (Holder) viewHolder;
        MatchDate bean = (MatchDate) item;
        // The stored date is read as "yyyy-MM-dd" and only its month and day are shown here; the
        // weekday goes in a separate view below.
        holder.tvDate.setText(DateUtils.format(bean.getDate(),"yyyy-MM-dd","MM-dd"));

        // Week day name of the date; an unparsable date is shown as it is
        String dayOfWeek = bean.getDate();
        if (!TextUtils.isEmpty(dayOfWeek)) {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = format.parse(dayOfWeek);
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    String[] weekNames = ResourceUtils.getStringArray(R.array.array_day_of_week);
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index
                    // runs 0 to 6 and the array's first entry is used for Sunday; a Wednesday (4)
                    // reads entry 3.
                    int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    // An array with fewer than seven entries leaves the missing days blank instead
                    // of throwing.
                    if (index >= 0 && index < weekNames.length) {
                        dayOfWeek = weekNames[index];
                    } else {
                        dayOfWeek = "";
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            dayOfWeek = "";
        }
        holder.tvDayWeek.setText(dayOfWeek);

        // The selected state is written on every bind because holders are recycled and would
        // otherwise keep another date's highlight.
        holder.llRoot.setSelected(bean.isSelected());
        holder.tvDayWeek.setSelected(bean.isSelected());
        holder.tvDate.setSelected(bean.isSelected());

        holder.itemView.setOnClickListener(v -> {
            // Only the change from unselected to selected reports a click, so repeated taps on the
            // current date produce one callback.
            if (!bean.isSelected()){
                bean.setSelected(true);
                holder.llRoot.setSelected(true);
                holder.tvDayWeek.setSelected(true);
                holder.tvDate.setSelected(true);
                if (itemClickListener != null){
                    // The position is read when the tap happens, so it reflects any moves in the
                    // list since binding.
                    itemClickListener.onItemClick(holder.getAdapterPosition(),bean);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, List payloads) {
        Holder holder = (Holder) viewHolder;
        MatchDate bean = (MatchDate) item;
        Log.w("HanYuMing","payloads");
        // Only the first payload is checked, and the match ignores case; any other first payload
        // leaves the row unchanged.
        if (!AppUtils.isEmpty(payloads)){
            Log.w("HanYuMing","payloads ！isEmpty");
            if ("refresh_select".equalsIgnoreCase((String) payloads.get(0))){
                Log.w("HanYuMing","payloads REFRESH_SELECT");
                holder.llRoot.setSelected(bean.isSelected());
                holder.tvDayWeek.setSelected(bean.isSelected());
                holder.tvDate.setSelected(bean.isSelected());
            }
            Log.w("HanYuMing","payloads ！ REFRESH_SELECT");

        }else {
            Log.w("HanYuMing","payloads isEmpty");
            // No payloads means a full rebind, the same as the two-argument overload.
            onBindViewHolder(holder,bean);
        }

    }

    /**
     * Holds the three views; the constructor fills them through the matching _ViewBinding class,
     * so the layout must contain all three ids.
     */
    public static class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_date)
        public TextView tvDate;
        @BindView(R.id.tv_day_week)
        public TextView tvDayWeek;
        @BindView(R.id.ll_root)
        public LinearLayout llRoot;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
