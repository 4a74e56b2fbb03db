package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * A RelativeLayout with the loading, empty and error states of {@link StateLayout}.
 */
public class StateRelativeLayout extends RelativeLayout implements StateLayout {

    public StateRelativeLayout(Context context) {
        super(context);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
