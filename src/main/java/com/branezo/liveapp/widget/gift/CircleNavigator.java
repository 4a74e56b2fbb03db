/*
 * Draws a page indicator for a MagicIndicator host: it sizes itself to fit totalCount dots of the
 * given radius, colours them by the current index and maps a tap's x position to a dot index. Page
 * selection from the host only updates the current index and redraws; scroll and attach callbacks
 * do nothing. Count and radius changes remeasure and redraw, while colour changes only redraw.
 */
package com.branezo.liveapp.widget.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one per page, the current page's dot in the circle colour and the others in the
 * unselected colour; a tap on a dot reports its index.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalCount;
    private int radius;
    private int circleColor;
    private int unSelectedColor;
    private int current;
    private OnCircleClickListener circleClickListener;

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    public CircleNavigator(Context context) {
        super(context);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        notifyDataSetChanged();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        notifyDataSetChanged();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setUnSelectedColor(int unSelectedColor) {
        this.unSelectedColor = unSelectedColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /** From one dot's start to the next one's: the dot and a gap of one and a half dots. */
    private int step() {
        // E.g. radius 4: dots start 20px apart, an 8px dot followed by a 12px gap.
        return radius * 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three dots of radius 4 need 2×20 + 8 = 48px by 8px; no dots give width 0. resolveSize
        // lets an exact or smaller parent size override these.
        int width = totalCount == 0 ? 0 : (totalCount - 1) * step() + radius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(radius * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < totalCount; i++) {
            paint.setColor(i == current ? circleColor : unSelectedColor);
            // Centres sit at radius + i × step across, and halfway down whatever height the layout
            // gave.
            canvas.drawCircle(radius + i * step(), getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || totalCount == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // x over the step picks the dot's slot, its gap included, clamped into
            // 0..totalCount-1; e.g. x = 45 with step 20 gives index 2, and any x past the last dot
            // gives the last one.
            circleClickListener.onClick(Math.max(0, Math.min(totalCount - 1, (int) (event.getX() / step()))));
        }
        // Consuming the whole gesture makes sure the up event comes here; with no listener or no
        // dots the touch is passed on instead.
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        // Not checked against totalCount; an index outside it just leaves every dot in the
        // unselected colour.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // A layout pass is needed because count and radius change the measured size.
        requestLayout();
        invalidate();
    }
}
