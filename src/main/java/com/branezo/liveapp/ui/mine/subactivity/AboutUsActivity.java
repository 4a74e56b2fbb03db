/*
 * Shows the about screen with the app's version text. launch starts it from the given activity,
 * and initView fills the version into its format string.
 */
package com.branezo.liveapp.ui.mine.subactivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.branezo.liveapp.R;

import app.common.core.util.ResourceUtils;
import app.live.core.base.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_about_us;
    }

    @Override
    public void initView() {
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version is the literal "1.1.2" put into the current_version format. It is not read
        // from the installed package, so it must be changed by hand.
        tvVersion.setText(ResourceUtils.getString(R.string.current_version, "1.1.2"));
    }
}
