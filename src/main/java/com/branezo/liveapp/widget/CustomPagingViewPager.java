/*
 * A ViewPager whose swiping can be switched off. Paging starts disabled, and while it is disabled
 * both touch hooks return false without asking the ViewPager, so swipes do nothing.
 */
package com.branezo.liveapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomPagingViewPager extends ViewPager {
    public boolean pagingEnabled = false;
    public CustomPagingViewPager(Context context) {
        super(context);
    }

    public CustomPagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && stops early, so while paging is disabled the ViewPager never sees the event.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
