/*
 * Thin static access to the application's Resources, so code without a Context can read strings,
 * colours and dimensions. Each call goes through MyApplication.instance, which must already be
 * set.
 */
package app.common.core.util;

import android.content.res.Resources;

import com.branezo.liveapp.MyApplication;

/**
 * The app's resources, read through the application.
 */
public class ResourceUtils {

    public static Resources getResources() {
        return MyApplication.instance.getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * args fill the placeholders of a format string.
     */
    public static String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        // Passes a null theme, so theme attributes inside the colour are not resolved.
        return getResources().getColor(resId, null);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * Rounded to whole pixels, and at least 1 for a non-zero size.
     */
    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }
}
