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
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(MyApplication.instance, text, duration).show());
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(ResourceUtils.getString(resId));
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showText(String text, int duration) {
        show(text, duration);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToastResource(int resId) {
        show(resId);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showStr(String text, int duration) {
        show(text, duration);
    }

    public static void showTip(int resId) {
        show(resId);
    }

    public static void showLong(int resId) {
        show(ResourceUtils.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showFormat(int resId, Object... args) {
        show(ResourceUtils.getString(resId, args));
    }

    public static void showFormattedMessage(int resId, Object... args) {
        show(ResourceUtils.getString(resId, args));
    }
}
