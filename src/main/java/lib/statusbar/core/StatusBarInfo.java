package lib.statusbar.core;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The bar sizes of an activity's window.
 */
public class StatusBarInfo {

    public final int actionBarHeight;

    public StatusBarInfo(Activity activity) {
        actionBarHeight = ImmersionBar.getActionBarHeight(activity);
    }
}
