/*
 * Paints a pager indicator line with a horizontal gradient that moves with the line as pages
 * scroll. The pager callbacks record the current page, scroll offset and scroll state, and
 * onPositionDataProvide keeps the title positions, before each passes the call on to the parent.
 * onDraw interpolates the line's left and right edges from these and sets a LinearGradient shader
 * on the paint before the parent draws. Without colorList or position data, the paint is left as
 * the parent set it.
 */
package lib.live.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A LinePagerIndicator whose line is painted with a horizontal gradient of colorList at
 * positionList (0 to 1 across the line). The line spans the whole title.
 */
public class GradientLineIndicator extends LinePagerIndicator {

    public int[] colorList;
    public float[] positionList;

    /**
     * Copies of what the parent is given, kept so onDraw can work out where the gradient starts
     * and ends.
     */
    private List<PositionData> positions;
    private int position;
    private float positionOffset;
    private int scrollState;

    public GradientLineIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        super.onPositionDataProvide(dataList);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // as the line: a jump without scrolling moves it here
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.position = position;
            positionOffset = 0;
        }
        super.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        super.onPageScrollStateChanged(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colorList != null && positions != null && !positions.isEmpty()) {
            int last = positions.size() - 1;
            PositionData from = positions.get(Math.min(position, last));
            // On the last page the next index is clamped, so from and to are the same title and
            // the offset has no effect.
            PositionData to = positions.get(Math.min(position + 1, last));
            // Interpolates linearly between the two titles: a left edge moving from 0 to 100 at
            // offset 0.25 gives 25.
            float left = from.mLeft + (to.mLeft - from.mLeft) * positionOffset;
            float right = from.mRight + (to.mRight - from.mRight) * positionOffset;
            // The end is kept at least one pixel past the start so the gradient never has zero
            // length; a null positionList spreads the colours evenly. A new shader is made on
            // every draw because the span changes while scrolling.
            getPaint().setShader(new LinearGradient(left, 0, Math.max(right, left + 1), 0, colorList, positionList,
                    Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
