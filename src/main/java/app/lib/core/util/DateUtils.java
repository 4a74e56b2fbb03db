package app.lib.core.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text conversion.
 */
public class DateUtils {

    /** value read with fromPattern and written with toPattern; a value that does not parse is returned as it is. */
    public static String format(String value, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new SimpleDateFormat(toPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
