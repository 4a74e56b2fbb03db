/*
 * A pager tab title that also resizes and restyles its text when the indicator selects or
 * deselects it, on top of the base colour switch. Both sizes start at 15 sp, with regular and bold
 * faces, so by default only the weight changes. The setters take effect at the next selection
 * change.
 */
package app.live.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that changes colour, size and typeface when selected.
 */
public class ColorTitleView extends SimplePagerTitleView {

    private float normalSize = 15;
    private float selectedSize = 15;
    private Typeface normalFace = Typeface.DEFAULT;
    private Typeface selectedFace = Typeface.DEFAULT_BOLD;

    public ColorTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Sizes are in sp, so a selected size of 18 shows as 18 sp scaled by the user's font
        // setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize);
        setTypeface(selectedFace);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Restores the unselected size and face, which is applied to each tab that loses the
        // selection.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        setTypeface(normalFace);
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    public void setNormalFace(Typeface normalFace) {
        this.normalFace = normalFace;
    }

    public void setSelectedFace(Typeface selectedFace) {
        this.selectedFace = selectedFace;
    }
}
