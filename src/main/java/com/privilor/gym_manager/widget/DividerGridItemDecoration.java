/*
 * Reserves room for 1px grid lines in a RecyclerView and paints them. getItemOffsets makes the
 * space and onDraw fills it, and both decide for each cell from its adapter position, the span
 * count and the adapter's item count. A layout manager other than GridLayoutManager is treated as
 * a single column.
 */
package com.privilor.gym_manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws 1px grey lines between the cells of a grid: below each cell that has a row under it, and
 * right of each cell that has a neighbour beside it.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER = 1;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context) {
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only cells outside the last column get a right offset, and only cells outside the last
        // row get a bottom one. For example, with span 3 and 7 items, position 5 gets right 0 and
        // bottom 1, while position 6 gets right 1 and bottom 0.
        outRect.set(0, 0,
                position % spanCount == spanCount - 1 ? 0 : DIVIDER,
                isLastRow(position, spanCount, count) ? 0 : DIVIDER);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!isLastRow(position, spanCount, count)) {
                // The line runs one pixel past the right edge so that it also covers the corner
                // where it meets the vertical divider.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + DIVIDER, child.getBottom() + DIVIDER, paint);
            }
            if (position % spanCount != spanCount - 1) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + DIVIDER, child.getBottom(), paint);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastRow(int position, int spanCount, int count) {
        // Ceiling division: 6 items in 3 spans give 2 rows, which makes positions 3 to 5 the last
        // row.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }
}
