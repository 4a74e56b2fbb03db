/*
 * isNewerVersion reads the installed versionName from the package manager and walks both names
 * part by part. Missing or non-numeric parts count as 0, and parse does the per-part conversion.
 */
package app.upgrade.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Compares a version name such as "1.2.0" with the installed one, number by number.
 */
public class UpdateChecker {

    public static boolean isNewerVersion(Context context, String version) {
        // Null or empty input, like an unknown package, counts as not newer.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        String[] a = version.trim().split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        // Example: "1.2.10" against "1.2.9" gives 10 > 9 at the third part, so it is newer. "1.2"
        // against "1.2.0" pads the missing part with 0 and is equal, so it is not newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                // The first differing part decides; names equal in every part fall through to
                // false.
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A part such as "1-beta" fails to parse and counts as 0.
            return 0;
        }
    }
}
