/*
 * Binds a Category to a list row: its name becomes the title at the binder's text size, and the
 * heights of both divider views come from the item. An icon is loaded only when the item has one,
 * and an optional background colour is shared by all rows.
 */
package com.branezo.liveapp.ui.home.viewbinder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.home.model.Category;

import app.core.base.util.ImageDownloader;

import me.drakeet.multitype.ItemViewBinder;

public class CategoryViewBinder extends ItemViewBinder<Category, CategoryViewBinder.Holder> {

    /**
     * Title size in sp, applied to every row on bind; it is 14 unless the owner changes it.
     */
    public int textSize = 14;
    /**
     * Zero, the default, leaves each row's background unchanged.
     */
    public int backgroundColor;
    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CategoryViewBinder.Holder(inflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, Category item) {
        holder.tvTitle.setText(item.getNavName());
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Heights are written straight into the layout params, so each item sets the spacing its
        // two lines give it.
        holder.topLine.getLayoutParams().height = item.getTopLineHeight();
        holder.bottomLine.getLayoutParams().height = item.getBottomLineHeight();
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageDownloader.load(holder.ivIcon,item.getIcon(),R.mipmap.default_switch,R.mipmap.default_switch);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            // A null or empty icon hides the image so it takes no space, which also resets reused
            // rows that showed an icon before.
            holder.ivIcon.setVisibility(View.GONE);
        }
        if (backgroundColor != 0) {
            holder.itemView.setBackgroundColor(backgroundColor);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon) public ImageView ivIcon;
        @BindView(R.id.tv_title) public TextView tvTitle;
        @BindView(R.id.topLine) public View topLine;
        @BindView(R.id.bottomLine) public View bottomLine;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
