/*
 * A ViewPager that draws its children by their distance from its own horizontal center, so the
 * child nearest the center is drawn last and ends up on top. It ignores touch input unless paging
 * is enabled. getChildDrawingOrder rebuilds two shared caches on the first drawing position of a
 * pass, or when the child count changes. One cache is a sorted list of distances; the other maps
 * each distance to a child index. Later positions in the same pass are answered from these caches.
 * pagingEnabled starts false, so swiping stays off until setPagingEnabled(true) is called.
 */
package com.branezo.liveapp.widget.CustomBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {
    /**
     * Each child's center distance from the pager center, in screen pixels; sorted ascending once
     * the rebuild loop ends.
     */
    public ArrayList<Integer> drawingOrderArrayList = new ArrayList<>();
    /**
     * Maps a distance to the index of the child at that distance; lookups into it use values taken
     * from drawingOrderArrayList.
     */
    public SparseArray<Integer> indexByDrawingOrderSparse = new SparseArray<>();
    /**
     * While false, both touch overrides return false without calling super, so the pager neither
     * intercepts nor consumes swipes.
     */
    public boolean pagingEnabled = false;

    public CustomViewPager(Context context) {
        super(context);
        // 防止内容被padding区域限制
        setClipToPadding(false);
        // 设置overScroll样式为never，取消边界拖动效果
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 防止内容被padding区域限制
        setClipToPadding(false);
        // 设置overScroll样式为never，取消边界拖动效果
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        // 绘制第一个子View或子View数量变化时重新计算绘制顺序
        if (drawingPosition == 0 || indexByDrawingOrderSparse.size() != childCount) {
            // 重新记录item绘制顺序
            drawingOrderArrayList.clear();
            indexByDrawingOrderSparse.clear();
            // 获取ViewPager在屏幕中的x坐标
            int[] vpos = new int[2];
            this.getLocationOnScreen(vpos);
            int vPagerX = vpos[0];
            // 计算ViewPager中心点的x坐标
            int mX = getWidth() / 2 + vPagerX;
            // 分别计算每个子View中心与ViewPager中心点的距离绝对值
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                // 获取ViewPager的直接子View
                View itemView = getChildAt(childIndex);
                int[] ipos = new int[2];
                // 获取itemView在屏幕中的x坐标
                itemView.getLocationOnScreen(ipos);
                int itemX = ipos[0];
                // 计算itemView在屏幕中的中心点的x坐标
                int iX = itemX + itemView.getWidth() / 2;
                // 计算itemView的中心点与ViewPager中心点的距离绝对值
                int distance = Math.abs(mX - iX);
                // 避免两items与中心点距离相同时，新value覆盖旧value
                if (indexByDrawingOrderSparse.get(distance) != null) {
                    // Two children 120 px from center would otherwise share key 120 and the second
                    // would replace the first; the second is stored as 121 instead.
                    distance = distance + 1;
                }
                // 存储每个itemView与中心点距离绝对值
                drawingOrderArrayList.add(distance);
                // 存储每个itemView与中心点距离绝对值对应下标（绘制顺序）
                indexByDrawingOrderSparse.append(distance, childIndex);
            }
            // 按距离从小到大排序（升序排列）
            Collections.sort(drawingOrderArrayList);
        }
        // drawingPosition：0...N-1 , 离中心点距离由远到近顺序
        return indexByDrawingOrderSparse.get(drawingOrderArrayList.get(childCount - 1 - drawingPosition));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so while paging is off super is never called and the pager keeps no
        // drag state.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
