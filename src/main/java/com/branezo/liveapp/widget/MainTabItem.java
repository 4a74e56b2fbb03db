/*
 * A tab-bar item that inflates an icon and a title, fills them from the tab_icon and tab_name XML
 * attributes, and animates the icon while the tab is selected.
 */
package com.branezo.liveapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;

public class MainTabItem extends RelativeLayout {
    public ImageView icon;
    public TextView title;

    public MainTabItem(Context context) {
        super(context);
        initView(context, null);
    }

    public MainTabItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public MainTabItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById can find them straight after.
        LayoutInflater.from(context).inflate(R.layout.layout_main_item_bar, this, true);
        this.icon = findViewById(R.id.item_icon);
        this.title = findViewById(R.id.item_title);
        findViewById(R.id.video_shade);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTabItem);
        // A missing icon gives 0, which leaves the ImageView empty. A missing name shows no text.
        String tabName = typedArray.getString(R.styleable.MainTabItem_tab_name);
        int iconId = typedArray.getResourceId(R.styleable.MainTabItem_tab_icon, 0);
        this.icon.setImageResource(iconId);
        this.title.setText(tabName);
        // The typed array is recycled only after both values have been read from it.
        typedArray.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            Animation animation = AnimationUtils.loadAnimation(MyApplication.instance,R.anim.anim_tab_lottie);
            icon.startAnimation(animation);
        } else {
            icon.clearAnimation();
        }
    }
}
