package core.app.common.util;

/**
 * The state of the quick-tap counter: the last view tapped, when, and how many quick taps so far.
 */
public class FastClickGuard {
    public static int lastViewId;
    public static long lastClickTime;
    public static int clickCount;
}
