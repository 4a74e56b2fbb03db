/*
 * Binds one expert record into a recycler row: avatar, name, optional description, joined league
 * labels, fan and recommendation counts, and a follow button whose text, icon and background
 * follow the record's follow state. onCreateViewHolder inflates the row and the holder caches its
 * child views once. onBindViewHolder then fills them through initData on every bind, so each
 * optional line sets its visibility both ways because holders are recycled. Row taps and follow
 * taps are not handled here; they go to the OnViewBinderInterface given to the constructor, which
 * must be non-null because both listeners call it without a check.
 */
package com.branezo.liveapp.score.basketball.result.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branezo.liveapp.R;
import com.branezo.liveapp.activity.main.MyApp;
import com.branezo.liveapp.mine.login.activity.LoginActivity;
import com.branezo.liveapp.mine.login.service.LoginService;
import com.branezo.liveapp.mine.util.StringUtils;
import com.branezo.liveapp.recommend.entity.ExpertBean;
import com.branezo.liveapp.utils.ImageUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 专家资料
 */
public class ExpertViewBinder extends ItemViewBinder<ExpertBean, ExpertViewBinder.UIViewHolder> {

    /**
     * Receives row taps and follow-button taps; the host sends the follow request and updates the
     * list afterwards.
     */
    private OnViewBinderInterface onViewBinderInterface;

    public ExpertViewBinder(OnViewBinderInterface onViewBinderInterface) {
        this.onViewBinderInterface = onViewBinderInterface;
    }

    @Override
    protected UIViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.recyclerview_item_expert, parent, false);
        return new UIViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(UIViewHolder holder, ExpertBean item) {
        // The position is read once at bind time. The row click reports the index the holder had
        // when it was last bound, while the follow button reads the position again at tap time.
        int p = getPosition(holder);
        initData(holder, item);
        holder.itemView.setOnClickListener(v -> {
            onViewBinderInterface.onItemClick(p);
        });
    }

    /**
     * The whole bind runs in one try block. Any exception is printed, and the fields not yet set
     * keep whatever a previous item left in this recycled holder.
     */
    private void initData(UIViewHolder holder, ExpertBean item) {
        try {
            ImageUtils.loadCircle(MyApp.getContext(), item.getHeadImage(), R.drawable.icon_team_shirt, holder.img);
            holder.name.setText(item.getName());
            if (StringUtils.isNotNull(item.getDescription())) {
                holder.detail.setText(item.getDescription());
                holder.detail.setVisibility(View.VISIBLE);
            } else {
                holder.detail.setVisibility(View.GONE);
            }
            List<ExpertBean.LabelBean> labels = item.getLabels();
            // A null or empty label list hides the line. Each label is followed by the
            // one-character separator, and the last character is then cut off: for labels A and B
            // the builder holds "擅长联赛：A、B、" and the text shown is "擅长联赛：A、B".
            if (labels != null && labels.size() != 0) {
                StringBuilder content = new StringBuilder("擅长联赛：");
                for (ExpertBean.LabelBean labelBean : labels) {
                    content.append(labelBean.getLabelName()).append("、");
                }
                holder.strongComp.setText(content.toString().substring(0, content.length() - 1));
                holder.strongComp.setVisibility(View.VISIBLE);
            } else {
                holder.strongComp.setVisibility(View.GONE);
            }

            holder.fans.setText("粉丝: " + item.getFans());
            holder.star.setText(item.getRecNum() + "");
            // Follow state 0 shows the add icon, 1 the followed icon, and 2 no icon. Any other
            // value sets nothing, so the button keeps the look of the holder's previous item.
            if (item.getFollow() == 0) {
                holder.attention.setText("关注");
                Drawable drawable = MyApp.getContext().getResources().getDrawable(R.drawable.focus_add);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first; without them the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.attention.setCompoundDrawables(drawable, null, null, null);
                holder.attention.setBackground(MyApp.getContext().getResources().getDrawable(R.drawable.round_corner_attention_expert_true));
            } else if (item.getFollow() == 1) {
                holder.attention.setText("已关注");
                Drawable drawable = MyApp.getContext().getResources().getDrawable(R.drawable.focus_has);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.attention.setCompoundDrawables(drawable, null, null, null);
                holder.attention.setBackground(MyApp.getContext().getResources().getDrawable(R.drawable.round_corner_attention_expert_false));
            } else if (item.getFollow() == 2) {
                holder.attention.setText("相互关注");
                holder.attention.setCompoundDrawables(null, null, null, null);
                holder.attention.setBackground(MyApp.getContext().getResources().getDrawable(R.drawable.round_corner_attention_expert_false));
            }
            // The listener reads item.getFollow() when tapped, so it acts on the follow state of
            // the item as it is at that moment.
            holder.attention.setOnClickListener(v -> {
                if (!LoginService.isAutoLogin()) {
                    // Starting an activity from the application context rather than from an
                    // activity requires FLAG_ACTIVITY_NEW_TASK.
                    MyApp.getContext().startActivity(new Intent(MyApp.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    // Only state 0 sends a follow request (1); states 1 and 2 both send an
                    // unfollow request (0).
                    if (item.getFollow() == 0) {
                        onViewBinderInterface.OnAttention(item.getId(), 1, getPosition(holder));
                    } else {
                        onViewBinderInterface.OnAttention(item.getId(), 0, getPosition(holder));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each child view once per inflated row, so later binds do not search the view tree
     * again.
     */
    public static class UIViewHolder extends RecyclerView.ViewHolder {

        ImageView img;//头像
        ImageView grade;//头像左上角等级
        TextView name;//名字
        TextView detail;//描述
        TextView fans;//粉丝
        TextView star;//推荐数
        TextView attention;//关注按钮
        TextView strongComp;//擅长联赛

        UIViewHolder(View root) {
            super(root);
            img = root.findViewById(R.id.img);
            grade = root.findViewById(R.id.grade);
            name = root.findViewById(R.id.name);
            detail = root.findViewById(R.id.detail);
            fans = root.findViewById(R.id.fans);
            star = root.findViewById(R.id.star);
            attention = root.findViewById(R.id.attention);
            strongComp = root.findViewById(R.id.strongComp);
        }
    }

    public interface OnViewBinderInterface {
        void onItemClick(int position);

        /**
         * follow carries the requested state: 1 to follow and 0 to unfollow, as sent by the follow
         * button.
         */
        void OnAttention(int expertId, int follow, int position);//关注专家
    }
}
