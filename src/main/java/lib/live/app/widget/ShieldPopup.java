/*
 * Builds a small white popup in code with two check boxes and connects them to a
 * ShieldCheckListener. The constructor lays out the boxes and makes the window focusable and
 * closable by an outside touch. setOnCheckListener must then be called so that each box first
 * shows the listener's current state and afterwards reports every toggle with its type key.
 */
package lib.live.app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.branezo.liveapp.R;

import lib.live.app.ui.live.chat.ShieldCheckListener;
import lib.live.app.util.DensityUtils;

/**
 * The chat's shield choices: one check per kind of message that can be hidden (gift effects,
 * welcome messages). A tap outside closes it.
 */
public class ShieldPopup extends PopupWindow {
    private final CheckBox cbGift;
    private final CheckBox cbWelcome;

    public ShieldPopup(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 10dp of padding, converted through the app's density.
        int padding = DensityUtils.dp2px(10);
        content.setPadding(padding, padding, padding, padding);
        cbGift = new CheckBox(activity);
        cbGift.setText(R.string.shield_gift);
        content.addView(cbGift);
        cbWelcome = new CheckBox(activity);
        cbWelcome.setText(R.string.shield_welcome);
        content.addView(cbWelcome);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Shows the listener's current choices and reports each change to it.
     */
    public void setOnCheckListener(ShieldCheckListener listener) {
        bind(cbGift, "gift", listener);
        bind(cbWelcome, "welcome", listener);
    }

    private static void bind(CheckBox checkBox, String type, ShieldCheckListener listener) {
        // The check state is set before the change listener is attached, so restoring the saved
        // choice is not reported back as a new change.
        checkBox.setChecked(listener.isShielded(type));
        // The type string must match the ones ShieldCheckListener tests; only "welcome" also
        // removes existing rows from the chat.
        checkBox.setOnCheckedChangeListener((view, checked) -> listener.onCheckedChanged(type, checked));
    }
}
