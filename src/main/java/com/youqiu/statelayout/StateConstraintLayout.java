package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout with the loading, empty and error states of {@link StateLayout}.
 */
public class StateConstraintLayout extends ConstraintLayout implements StateLayout {

    public StateConstraintLayout(Context context) {
        super(context);
    }

    public StateConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
