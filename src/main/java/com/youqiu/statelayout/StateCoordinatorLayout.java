package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout with the loading, empty and error states of {@link StateLayout}.
 */
public class StateCoordinatorLayout extends CoordinatorLayout implements StateLayout {

    public StateCoordinatorLayout(Context context) {
        super(context);
    }

    public StateCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
