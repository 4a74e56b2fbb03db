/*
 * Spaces and divides a RecyclerView grid: getItemOffsets splits horizontalSpacing across each row
 * so every cell loses the same width and puts verticalSpacing above each row after the first, then
 * onDraw draws a line through the middle of each gap. The column count comes from a
 * GridLayoutManager. Sizes and colours are read from the Builder on every call, so changing its
 * fields later changes the next layout or draw.
 */
package com.branezo.liveapp.widget.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid (horizontalSpacing between columns, verticalSpacing between
 * rows, cells kept the same width), each with a thin line in its middle: verticalColor between
 * columns and horizontalColor between rows, short of the cell ends by the margins.
 */
public class GiftItemDecoration extends RecyclerView.ItemDecoration {
    private final Builder builder;
    private final Paint paint = new Paint();

    public static class Builder {
        public Context context;
        public int horizontalMargin;
        public int verticalMargin;
        public int horizontalColor;
        public int verticalColor;
        public int horizontalSpacing;
        public int verticalSpacing;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public GiftItemDecoration(Builder builder) {
        this.builder = builder;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager is treated as a single column.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int span = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int column = position % span;
        // Column c gets left c·s/n and right s − (c+1)·s/n, so facing edges add up to s and every
        // cell gives up the same width; e.g. s = 12, n = 3 gives columns 0/8, 4/4 and 8/0.
        outRect.left = column * builder.horizontalSpacing / span;
        outRect.right = builder.horizontalSpacing - (column + 1) * builder.horizontalSpacing / span;
        // Only the first row has no gap above it.
        outRect.top = position >= span ? builder.verticalSpacing : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int span = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last column has no gap on its right, so it gets no vertical line.
            if (position % span != span - 1) {
                paint.setColor(builder.verticalColor);
                // The middle of the gap to the right of the cell; the line is cut short by
                // verticalMargin at top and bottom.
                float x = child.getRight() + builder.horizontalSpacing / 2f;
                canvas.drawLine(x, child.getTop() + builder.verticalMargin, x, child.getBottom() - builder.verticalMargin, paint);
            }
            if (position >= span) {
                paint.setColor(builder.horizontalColor);
                // The middle of the gap above the cell, with the line cut short by
                // horizontalMargin at each side.
                float y = child.getTop() - builder.verticalSpacing / 2f;
                canvas.drawLine(child.getLeft() + builder.horizontalMargin, y, child.getRight() - builder.horizontalMargin, y, paint);
            }
        }
    }
}
