package com.branezo.liveapp.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "live" mark: three bars that rise and fall while the animator runs.
 */
public class SpectrumView extends View {
    public static final int BAR_COUNT = 3;

    public ObjectAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0..1, one cycle of the bars; the animator drives it through setPhase. */
    public float phase;

    public SpectrumView(Context context) {
        this(context, null);
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#F90101"));
    }

    /** Runs the bars, one cycle every durationMs, until the animator is cancelled. */
    public void startAnimation(long durationMs) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.cancel();
        animator.setDuration(durationMs);
        animator.start();
    }

    public void start(long durationMs) {
        startAnimation(durationMs);
    }

    public void setPhase(float phase) {
        this.phase = phase;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getWidth() / (BAR_COUNT * 2 - 1);
        for (int i = 0; i < BAR_COUNT; i++) {
            // Each bar is a third of a cycle behind the one before it.
            double angle = 2 * Math.PI * (phase + (float) i / BAR_COUNT);
            float height = getHeight() * (0.3f + 0.7f * (float) (1 + Math.sin(angle)) / 2);
            float left = i * 2 * slot;
            canvas.drawRect(left, getHeight() - height, left + slot, getHeight(), paint);
        }
    }
}
