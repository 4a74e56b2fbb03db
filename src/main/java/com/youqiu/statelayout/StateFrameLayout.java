package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * A FrameLayout with the loading, empty and error states of {@link StateLayout}.
 */
public class StateFrameLayout extends FrameLayout implements StateLayout {

    public StateFrameLayout(Context context) {
        super(context);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
