package app.live.core.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.branezo.liveapp.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's screens: status bar, layout, ButterKnife binding, title and back button,
 * then initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    /** The title bar's title (R.id.tv_title), when the layout has one. */
    public TextView tvTitle;

    public Unbinder unbinder;

    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useDefaultStatusBar()) {
            initStatusBar();
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null && getTitleResId() != -1) {
            tvTitle.setText(getTitleResId());
        }
        View back = findViewById(R.id.iv_back);
        if (isToolbarEnabled() && back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        initView();
        initData();
    }

    public void initStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        if (hasTranslucentBar()) {
            bar.transparentStatusBar().statusBarDarkFont(true, 0.2f);
            if (getTitleBarId() != -1) {
                bar.titleBar(getTitleBarId());
            }
        } else {
            int color = getStatusBarColor();
            bar.statusBarColorInt(color).fitsSystemWindows(true)
                    .statusBarDarkFont(ColorUtils.calculateLuminance(color) > 0.5, 0.2f);
        }
        bar.init();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    /** The status bar colour (a colour, not a resource). */
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /** Whether the content goes under a transparent status bar. */
    public boolean hasTranslucentBar() {
        return false;
    }

    /** With a translucent bar, the view that is padded below it; -1 for none. */
    public int getTitleBarId() {
        return -1;
    }

    /** False when the screen sets its status bar itself. */
    public boolean useDefaultStatusBar() {
        return true;
    }

    /** Whether the back button (R.id.iv_back) closes the screen. */
    public boolean isToolbarEnabled() {
        return true;
    }

    /** The title's string resource; -1 for none. */
    public int getTitleResId() {
        return -1;
    }

    /** The options menu resource; -1 for none. */
    public int getMenuId() {
        return -1;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    /** Whether the floating player may stay over this screen. */
    public boolean isPipSupported() {
        return true;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
