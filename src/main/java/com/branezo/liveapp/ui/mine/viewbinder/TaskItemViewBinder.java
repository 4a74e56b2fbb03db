/*
 * Draws a task row with its icon, name, reward text, optional remark, a state-dependent action
 * button and, for repeatable tasks, a progress count whose finished part is coloured. State 1
 * counts as finished: the button is selected, shows the finished label and has no click handler.
 * Any other state shows the go-finish label and sends taps to listener.onTaskClick with the
 * position at tap time. The public button style fields let the owner restyle the button and are
 * read on every bind.
 */
package com.branezo.liveapp.ui.mine.viewbinder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.mine.model.TaskBean;

import lib.live.app.util.DensityUtils;
import app.core.base.util.ImageDownloader;
import app.common.core.util.ResourceUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 任务item
 */
public class TaskItemViewBinder extends ItemViewBinder<TaskBean, TaskItemViewBinder.Holder> {

    /**
     * May stay null, in which case taps on the button do nothing; it can be set directly or
     * through setOnClickTaskListener.
     */
    public TaskClickListener listener;

    public TaskItemViewBinder() {
    }

    /**
     * 按钮背景drawableResId ,默认为-1
     */
    public int btnBackgroundRes = -1;
    /**
     * -1 means unset. When set, the colour of this resource id goes to setTextColor(int).
     */
    public int btnTextColorRes = -1;
    /**
     * Applied after btnTextColorRes, so when both are set this color state list wins.
     */
    public ColorStateList btnTextColor = null;

    @Override
    public Holder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new Holder(layoutInflater.inflate(R.layout.item_task, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, TaskBean item) {
        ImageDownloader.load(holder.ivIcon, item.getIcon(), R.drawable.ic_task_default, R.drawable.ic_task_default);
        holder.tvTaskTitle.setText(item.getTaskName());
        holder.tvTaskDesc.setText(ResourceUtils.getString(R.string.task_reward, item.getReward()));
        // Without a remark, the extra line is hidden and the icon is pinned to the parent's bottom
        // with a 20dp margin. Both branches must write the params, because recycled rows keep the
        // previous task's values.
        if (TextUtils.isEmpty(item.getRemark())) {
            holder.tvTaskAppendDesc.setText("");
            holder.tvTaskAppendDesc.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivIcon.getLayoutParams();
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams.bottomMargin = DensityUtils.dp2px(20);
        } else {
            holder.tvTaskAppendDesc.setText(item.getRemark());
            holder.tvTaskAppendDesc.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.ivIcon.getLayoutParams();
            // -1 clears the bottomToBottom constraint, which a recycled row may still carry from a
            // task without a remark.
            layoutParams.bottomToBottom = -1;
            layoutParams.bottomMargin = 0;
        }
        // Left at -1, the button keeps the background from its layout.
        if (btnBackgroundRes != -1) {
            holder.tvBtn.setBackgroundResource(btnBackgroundRes);
        }
        if (btnTextColorRes != -1) {
            holder.tvBtn.setTextColor(ResourceUtils.getColor(btnTextColorRes));
        }
        if (btnTextColor != null) {
            holder.tvBtn.setTextColor(btnTextColor);
        }
        holder.tvBtn.setSelected(item.getState() == 1);
        holder.tvBtn.setText(item.getState() == 1 ? R.string.task_finished : R.string.go_finish);
        // Finished tasks get a null listener, which also removes a handler left on a recycled row.
        holder.tvBtn.setOnClickListener(item.getState() == 1 ? null : v -> {
            if (listener != null) {
                listener.onTaskClick(holder.getAdapterPosition(), item);
            }
        });
        // A max of 0 or 1 hides the progress text; a max of 3, for instance, shows the formatted
        // progress with the finished part coloured.
        if (item.getMaxNum() <= 1) {
            holder.tvFinishNum.setVisibility(View.GONE);
            holder.tvFinishNum.setText("");
        } else {
            holder.tvFinishNum.setVisibility(View.VISIBLE);
            String finishWithMax = ResourceUtils.getString(R.string.common_progress, item.getFinishNum(), item.getMaxNum());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(finishWithMax);
            // Colours everything before the first slash, for example the "1" in "1/3". The
            // formatted common_progress string must therefore contain a slash.
            int forwardSlashIndex = finishWithMax.indexOf("/");
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9000")), 0, forwardSlashIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvFinishNum.setText(stringBuilder);
        }
    }

    public void setOnClickTaskListener(TaskClickListener listener) {
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_task_title)
        public TextView tvTaskTitle;
        @BindView(R.id.tv_desc)
        public TextView tvTaskDesc;
        @BindView(R.id.tv_append_desc)
        public TextView tvTaskAppendDesc;
        @BindView(R.id.tv_btn)
        public TextView tvBtn;
        @BindView(R.id.tv_finish_num)
        public TextView tvFinishNum;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called for taps on an unfinished task's button, with the position at tap time and the bound
     * bean.
     */
    public interface TaskClickListener {

        /**
         * 点击领取按钮
         */
        void onTaskClick(int position, TaskBean item);
    }
}
