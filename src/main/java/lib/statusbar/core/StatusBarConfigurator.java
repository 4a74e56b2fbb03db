package lib.statusbar.core;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A small wrapper over ImmersionBar: the status bar's colour and font, applied by init().
 */
public class StatusBarConfigurator {

    private final ImmersionBar bar;

    private StatusBarConfigurator(Activity activity) {
        bar = ImmersionBar.with(activity);
    }

    public static StatusBarConfigurator with(Activity activity) {
        return new StatusBarConfigurator(activity);
    }

    /** colorRes is a colour resource. */
    public StatusBarConfigurator statusBarColor(int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public StatusBarConfigurator statusBarDarkFont(boolean darkFont, float alpha) {
        bar.statusBarDarkFont(darkFont, alpha);
        return this;
    }

    public void init() {
        bar.init();
    }

    public static int getStatusBarHeight(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }
}
