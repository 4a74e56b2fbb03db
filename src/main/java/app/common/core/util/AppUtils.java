/*
 * Static helpers for null-tolerant parsing and emptiness checks, phone and password checks, file
 * copying and sizing, the clipboard, view visibility, and AppBarLayout scroll locking. Only the
 * scroll lock keeps state. lockScroll records each child view's original scroll flags in
 * lockedFlags before zeroing them, and reset writes them back and empties the map. Calls therefore
 * pair up: any number of lockScroll calls, then one reset.
 */
package app.common.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.R;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helpers shared by the screens.
 */
public class AppUtils {

    /** Scroll flags taken away by lockScroll, given back by reset. */
    private static final Map<View, Integer> lockedFlags = new HashMap<>();

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(EditText editText) {
        return editText == null || TextUtils.isEmpty(editText.getText());
    }

    /**
     * Surrounding spaces are ignored. Null, non-numeric or out-of-int-range text gives 0: " 42 "
     * gives 42, "3000000000" gives 0.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rules as parseInt over the long range: "3000000000" parses, "1.5" gives 0.
     */
    public static long parseNumber(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so a country prefix or a trailing space fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 6 to 20 letters, digits or symbols, no spaces; shows why when it isn't. */
    public static boolean isValidPassword(String password) {
        // \S excludes every whitespace character. Null is rejected like a bad password and also
        // shows the rule toast, so callers need not show one again.
        if (password == null || !password.matches("\\S{6,20}")) {
            ToastUtils.show(R.string.password_rule);
            return false;
        }
        return true;
    }

    public static void copyFile(File src, File dest) {
        // Null files are ignored; any I/O error ends the copy silently.
        if (src == null || dest == null) {
            return;
        }
        // try-with-resources closes both streams even when the copy throws; dest is created or
        // overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of file. Writing only the bytes just read keeps a short
            // last chunk from carrying stale buffer data.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception ignored) {
        }
    }

    public static void copyToClipboard(String text) {
        // Uses the application context, so it works without a screen; the clip has no label.
        ClipboardManager manager = (ClipboardManager) MyApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Recursive: a file counts its length and a directory the sum of its entries. A missing path,
     * or a directory whose listFiles returns null, adds 0.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    public static void showViews(View... views) {
        // Every entry must be non-null; a null view throws.
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void removeFromParent(View view) {
        // Detaches only when the parent is a ViewGroup, so a detached view is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Stops the views from scrolling with their AppBarLayout; an AppBarLayout among them is expanded. */
    public static void lockScroll(View... views) {
        for (View view : views) {
            // An AppBarLayout itself is expanded without animation instead of having its flags
            // cleared.
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).setExpanded(true, false);
            } else if (view.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) view.getLayoutParams();
                // Only the first recorded flags are kept, so locking twice does not overwrite the
                // originals with 0.
                if (!lockedFlags.containsKey(view)) {
                    lockedFlags.put(view, params.getScrollFlags());
                }
                // Flags of 0 stop the child scrolling; setLayoutParams makes the layout apply the
                // change.
                params.setScrollFlags(0);
                view.setLayoutParams(params);
            }
        }
    }

    /** Gives back the scroll flags that lockScroll took. */
    public static void reset() {
        // Each recorded view gets its original flags back. The cast assumes the view is still a
        // child of an AppBarLayout.
        for (Map.Entry<View, Integer> entry : lockedFlags.entrySet()) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) entry.getKey().getLayoutParams();
            params.setScrollFlags(entry.getValue());
            entry.getKey().setLayoutParams(params);
        }
        // Cleared so that a later lockScroll records fresh originals.
        lockedFlags.clear();
    }
}
