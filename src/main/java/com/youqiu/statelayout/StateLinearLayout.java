package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * A LinearLayout with the loading, empty and error states of {@link StateLayout}.
 */
public class StateLinearLayout extends LinearLayout implements StateLayout {

    public StateLinearLayout(Context context) {
        super(context);
    }

    public StateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
