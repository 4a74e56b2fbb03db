/*
 * Extends ViewFlipper. The constructors fix a three-second flip interval and 500 ms slide-up
 * animations. startWithList rebuilds the children as one single-line amber 12 sp TextView per
 * text, and flipping starts only when there are at least two texts.
 */
package com.youqiu.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line notice bar that shows a list of texts one at a time, each scrolling up into place
 * every few seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3000 ms between flips, and the 500 ms slide runs inside that gap.
        setFlipInterval(3000);
        // Fractions are of the view's own height. The incoming text moves from one height below
        // (1) to its place (0), and the outgoing one moves from its place to one height above
        // (-1), so both move upward together.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Shows the texts in turn from the first; a single text stays still.
     */
    public void startWithList(List<String> texts) {
        // Stopping and clearing first lets a repeat call replace the old texts instead of adding
        // to them, and stops a flip from landing mid-rebuild.
        stopFlipping();
        removeAllViews();
        for (String text : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#E08E00"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one text or none there is nothing to flip to, so the view stays still.
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
