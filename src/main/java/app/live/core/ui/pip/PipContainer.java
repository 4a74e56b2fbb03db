/*
 * A black frame for a floating window that can be dragged across the screen. The constructor
 * prepares overlay LayoutParams: a non-focusable window anchored top-left, 240 dp wide at 16:9,
 * placed 10 dp from the right edge and 100 dp down. A touch that moves past the system touch slop
 * is taken from the children and becomes a drag, in which each move sets the window's position
 * from the finger's offset since the down event.
 */
package app.live.core.ui.pip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import lib.live.app.util.DensityUtils;

/**
 * The floating window: a frame over other apps, at the top right, that a drag moves.
 */
public class PipContainer extends FrameLayout {

    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;

    private final int touchSlop;
    private float downX, downY;
    private int downWindowX, downWindowY;

    public PipContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY needs API 26 or higher and the overlay permission when the view
        // is added.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key events and input focus stay with the window underneath.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.gravity = Gravity.TOP | Gravity.START;
        windowParams.width = DensityUtils.dp2px(240);
        // Height is derived from width at 16:9; for example, a 480 px width gives 270 px.
        windowParams.height = windowParams.width * 9 / 16;
        // With TOP|START gravity, x counts from the left edge: a 1080 px screen, a 480 px width
        // and a 20 px margin give x = 580.
        windowParams.x = DensityUtils.getScreenWidth() - windowParams.width - DensityUtils.dp2px(10);
        windowParams.y = DensityUtils.dp2px(100);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // The window's position at the down event is stored so that each move is applied
                // from it, not from the previous move.
                downWindowX = windowParams.x;
                downWindowY = windowParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move past the slop is a drag of the window, not a tap on the controls.
                return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
        }
        // The down event and small moves go to the children, so taps still reach the controls.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are screen-based, so the offset stays correct even though the window
            // moves under the finger.
            windowParams.x = downWindowX + (int) (event.getRawX() - downX);
            windowParams.y = downWindowY + (int) (event.getRawY() - downY);
            // updateViewLayout is only called while the frame is attached, so a detached frame
            // just keeps the new params.
            if (isAttachedToWindow()) {
                windowManager.updateViewLayout(this, windowParams);
            }
        }
        // Every event is consumed, so the drag keeps receiving moves until the gesture ends.
        return true;
    }
}
