/*
 * Converts dp to pixels and reads the screen width, both from the application instance's display
 * metrics.
 */
package lib.live.app.util;

import android.util.DisplayMetrics;

import com.branezo.liveapp.MyApplication;

/**
 * Sizes from the app's display metrics.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, so 28.
        return (int) (dp * MyApplication.instance.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = MyApplication.instance.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
