/*
 * Builds a settings row by inflating its layout into this horizontal LinearLayout and looking up
 * the title, content, icon, right text and switch views, then fills the title and content from
 * styled attributes. The setters for the icon, right text and switch also make that view visible,
 * and nothing here hides them again.
 */
package com.branezo.liveapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.branezo.liveapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.io.File;

/**
 * A settings row: a title, then on the right a content text, an optional round icon, a right text
 * or a switch. The title and content may be set in the layout (app:title, app:settingContent).
 */
public class SettingItem extends LinearLayout {

    public TextView tvTitle;
    public TextView tvContent;
    public ImageView ivIcon;
    public TextView tvRight;
    public SwitchCompat switchView;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.layout_setting_item, this);
        tvTitle = findViewById(R.id.tv_setting_title);
        tvContent = findViewById(R.id.tv_setting_content);
        ivIcon = findViewById(R.id.iv_setting_icon);
        tvRight = findViewById(R.id.tv_setting_right);
        switchView = findViewById(R.id.switch_setting);
        // attrs is null when the one-argument constructor is used; the array then holds no values
        // and both texts are set to null. It is recycled straight after the two reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        tvTitle.setText(a.getString(R.styleable.SettingItem_title));
        tvContent.setText(a.getString(R.styleable.SettingItem_settingContent));
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /**
     * Returns the shown text, so content that was never set comes back as an empty string.
     */
    public String getContent() {
        return tvContent.getText().toString();
    }

    public void setIconUrl(String url) {
        ivIcon.setVisibility(View.VISIBLE);
        // A null or empty URL is loaded as null, so Glide shows the default drawable without a
        // request; the same drawable covers the wait and any failure, and every result is cropped
        // to a circle.
        Glide.with(this).load(TextUtils.isEmpty(url) ? null : url).placeholder(R.drawable.setting_icon_default)
                .error(R.drawable.setting_icon_default).transform(new CircleCrop()).into(ivIcon);
    }

    public void setIconFilePath(String path) {
        ivIcon.setVisibility(View.VISIBLE);
        // No placeholder or error image here, and path must not be null since new File(null)
        // throws.
        Glide.with(this).load(new File(path)).transform(new CircleCrop()).into(ivIcon);
    }

    public void setRightText(String text) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
    }

    public void setSwitch(boolean checked) {
        switchView.setVisibility(View.VISIBLE);
        switchView.setChecked(checked);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        // Replaces any earlier listener; it fires for user toggles and for setSwitch calls that
        // change the state. listener must not be null, as the lambda calls it directly.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onSwitchChange(isChecked));
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(boolean isChecked);
    }
}
