/*
 * Each show posts the toast to the main looper, so it can be called from any thread. The resource
 * and format variants resolve their text through ResourceUtils first and all end in show(String,
 * int).
 */
package app.common.core.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.branezo.liveapp.MyApplication;

/**
 * Toasts on the main thread; an empty text shows nothing.
 */
public class ToastUtils {

    public static void show(String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Uses a new Handler per call and the application context, so the toast holds no screen.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MyApplication.instance, text, duration).show());
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(ResourceUtils.getString(resId));
    }

    public static void showLong(int resId) {
        show(ResourceUtils.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * args fill the string's placeholders before the empty check runs.
     */
    public static void showFormat(int resId, Object... args) {
        show(ResourceUtils.getString(resId, args));
    }
}
