/*
 * Renders one match row in a multi-type list. The full bind fills league, reformatted time, state
 * label and styling, team names and logos, and the subscribe icon. It also builds a horizontal
 * strip showing a header item followed by the match's anchor icons, and installs click handlers.
 * All three handlers report to one optional listener: row taps go to the first anchor's room, icon
 * taps go to that icon's anchor, and subscribe taps pass the wanted new state. Binding never
 * changes the bean's attention flag. The payload bind refreshes only the subscribe icon for
 * "refresh_attention_state" and falls back to the full bind when there are no payloads.
 */
package com.branezo.liveapp.ui.match.viewbinder;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.Category;
import com.branezo.liveapp.ui.live.model.Anchor;
import com.branezo.liveapp.ui.match.model.MatchBean;
import com.branezo.liveapp.widget.SpectrumView;

import app.lib.core.ui.list.binder.AnchorIconViewBinder;
import com.branezo.liveapp.ui.home.viewbinder.CategoryViewBinder;
import app.common.core.util.AppUtils;
import app.lib.core.util.DateUtils;
import lib.live.app.util.DensityUtils;
import app.lib.core.util.LogoLoadListener;
import app.common.core.util.ResourceUtils;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

import me.drakeet.multitype.Items;

public class MatchItemViewBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

    /**
     * Output pattern for the match time. The input is always parsed as "yyyy-MM-dd HH:mm:ss", so
     * changing this changes only how the time reads; for example, "HH:mm" shows just hours and
     * minutes.
     */
    public String timeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Null until setOnClickListener is called; each of the three handlers checks for null before
     * calling it.
     */
    public OnMatchActionListener clickListener;

    public interface OnMatchActionListener{
        void onSubscribeClick(int position, MatchBean bean,boolean attention);
        void onMatchClick(int position, int roomId, int anchorId);
        void onAnchorIconClick(int position, int roomId, int anchorId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_matchesfragment_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        Holder holder = (Holder) viewHolder;
        MatchBean bean = (MatchBean) item;
        holder.tvTag.setText(bean.getLeagueName());
        holder.tvTime.setText(DateUtils.format(bean.getMatchTime(),"yyyy-MM-dd HH:mm:ss",timeFormat));
        // Fallback label for any state other than 0, 1 or 2. The label chosen here is replaced for
        // state 1 by the string resource below.
        String matchState = "异常";
        switch (bean.getState()){
            case 0:
                matchState = "未开始";
                break;
            case 1:
                matchState = "进行中";
                break;
            case 2:
                matchState = "结束";
                break;
        }
        holder.tvState.setText(matchState);

        //处理状态
        if (1 == bean.getState()){
            holder.llState.setBackgroundResource(R.drawable.shape_matchlayout_background);
            holder.tvState.setText(R.string.playing);
            holder.tvState.setPadding(DensityUtils.dp2px(10.0F),0,0,0);
            holder.spectrumView.setVisibility(View.VISIBLE);
            // Started after a 200 ms delay on the view's message queue instead of immediately
            // during the bind.
            holder.spectrumView.postDelayed(() -> {
                if (holder.spectrumView != null){
                    holder.spectrumView.start(800L);
                }
            },200);
        }else{
            holder.llState.setBackgroundResource(R.drawable.shape_matchlayout_background_passed);
            holder.tvState.setPadding(DensityUtils.dp2px(14.0F),0,0,0);
            SpectrumView spectrumView = holder.spectrumView;
            ObjectAnimator animator = spectrumView.animator;
            if (animator != null){
                animator.cancel();
            }
            spectrumView.clearAnimation();
            holder.spectrumView.setVisibility(View.GONE);
        }

        //讲队伍名字赋予视图
        holder.tvHomeTeam.setText(bean.getHomeName());
        holder.tvGuestTeam.setText(bean.getGuestName());

        String homeLogo = bean.getHomeLogo();
        ImageView ivHomeLogo = holder.ivHomeLogo;
        // Logs the logo view's sizes only; it has no effect on the display.
        Log.w("HanYuMing", "loadImageForSize" + ivHomeLogo.getWidth() + ":" + ivHomeLogo.getHeight() + ";"
                + ivHomeLogo.getLayoutParams().width + ":" + ivHomeLogo.getLayoutParams().height + ";"
                + ivHomeLogo.getMeasuredWidth() + ":" + ivHomeLogo.getMeasuredHeight());
        // The home logo is center-cropped to a 28dp square and loaded straight into its view,
        // using player_default as both placeholder and error image.
        MultiTransformation<Bitmap> homeTransformation = new MultiTransformation<>(new CropTransformation(
                DensityUtils.dp2px(28.0F), DensityUtils.dp2px(28.0F), CropTransformation.CropType.CENTER));
        Glide.with(MyApplication.instance).asBitmap().load(homeLogo)
                .apply(RequestOptions.bitmapTransform(homeTransformation))
                .placeholder(R.drawable.player_default).error(R.drawable.player_default)
                .into(ivHomeLogo);

        String guestLogo = bean.getGuestLogo();
        TextView tvGuestTeam = holder.tvGuestTeam;
        // The guest logo is sized from a dimension resource. Its request is submitted with no view
        // target, so the loaded bitmap is handled only by the LogoLoadListener built with the
        // guest name view, fallback drawable and size.
        int logoSize = ResourceUtils.getDimensionPixelSize(R.dimen.match_team_logo_size);
        MultiTransformation<Bitmap> guestTransformation = new MultiTransformation<>(new CropTransformation(
                logoSize, logoSize, CropTransformation.CropType.CENTER));
        Glide.with(MyApplication.instance).asBitmap().load(guestLogo)
                .apply(RequestOptions.bitmapTransform(guestTransformation))
                .placeholder(R.drawable.team_default).error(R.drawable.team_default)
                .addListener(new LogoLoadListener(tvGuestTeam, R.drawable.team_default, logoSize, 2)).submit();

        //判断是否关注
        holder.ivSubscribe.setSelected(bean.isAttention() == 1);

        //设置下它的布局管理器
        holder.iconLayout.setLayoutManager(new LinearLayoutManager(MyApplication.instance, RecyclerView.HORIZONTAL, false));
        MultiTypeAdapter anchorIconAdapter = new MultiTypeAdapter();
        AnchorIconViewBinder anchorIconViewBinder = new AnchorIconViewBinder();
        // Reports the row's adapter position, not the icon's position within the strip; the strip
        // position passed in is ignored.
        anchorIconViewBinder.setIconClickListener((position, anchor) -> {
            if (clickListener != null){
                clickListener.onAnchorIconClick(holder.getAdapterPosition(), anchor.getRoomId(), anchor.getId());
            }
        });
        anchorIconAdapter.register(Anchor.class, anchorIconViewBinder);
        anchorIconAdapter.register(Category.class, new CategoryViewBinder() {
            @Override
            public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
                // The header row is full width; in this horizontal strip it takes only its content's
                // width, so the anchor icons show beside it.
                Holder header = super.onCreateViewHolder(inflater, parent);
                // The header item is made only as wide as its content so it does not fill the
                // whole strip.
                header.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                return header;
            }
        });

        Items items = new Items();
        // The header always comes first, so the strip has at least one item even when the anchor
        // list is null; anchors follow in list order.
        items.add(new Category("")); //头type
        if (bean.getAnchorList() != null){
            //主播列表
            items.addAll(bean.getAnchorList());
        }

        anchorIconAdapter.setItems(items);
        holder.iconLayout.setAdapter(anchorIconAdapter);

        holder.itemView.setOnClickListener(v -> {
            // Rows with a null or empty anchor list ignore taps. Otherwise the first anchor's room
            // id and id go to onMatchClick.
            if (AppUtils.isEmpty(bean.getAnchorList())){return;}

            if (clickListener != null){
                Anchor anchor = bean.getAnchorList().get(0);
                clickListener.onMatchClick(holder.getAdapterPosition(),anchor.getRoomId(),anchor.getId());
            }
        });

        holder.ivSubscribe.setOnClickListener(v -> {
            if (clickListener != null){
                // Passes the opposite of the icon's current state as the wanted state. The icon
                // itself is not toggled here; it changes only after the bean's attention value is
                // updated and the row is rebound, for example with the "refresh_attention_state"
                // payload.
                clickListener.onSubscribeClick(holder.getAdapterPosition(),bean,!holder.ivSubscribe.isSelected());
            }
        });

    }

    public void setOnClickListener(OnMatchActionListener clickListener){
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, List payloads) {
        Holder holder = (Holder) viewHolder;
        MatchBean bean = (MatchBean) item;

        Log.w("HanYuMing","payloads");
        // Only the first payload is checked, and the match ignores case; any other first payload
        // leaves the row unchanged.
        if (!AppUtils.isEmpty(payloads)){
            Log.w("HanYuMing","payloads ！isEmpty");
            if ("refresh_attention_state".equalsIgnoreCase((String) payloads.get(0))){
                holder.ivSubscribe.setSelected(bean.isAttention() == 1);
            }

        } else {
            // No payloads means the full bind, which rebuilds the icon strip and every handler.
            onBindViewHolder(holder, bean);
        }

    }

    /**
     * Holds the ten row views; the constructor fills them through the matching _ViewBinding class,
     * so the layout must contain every bound id.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tag)
        public TextView tvTag;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.ll_state)
        public LinearLayout llState;
        @BindView(R.id.tv_state)
        public TextView tvState;
        @BindView(R.id.spectrumView)
        public SpectrumView spectrumView;
        @BindView(R.id.tv_home_team)
        public TextView tvHomeTeam;
        @BindView(R.id.tv_guest_team)
        public TextView tvGuestTeam;
        @BindView(R.id.iv_home_logo)
        public ImageView ivHomeLogo;
        @BindView(R.id.iv_subscribe)
        public ImageView ivSubscribe;
        @BindView(R.id.icon_layout)
        public RecyclerView iconLayout;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
