package com.privilor.gym_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.privilor.gym_manager.utils.DensityUtils;

/**
 * ListView whose rows have a right-hand panel beside the content; getRightViewWidth gives that
 * panel's width for the adapter.
 */
public class SwipeListView extends ListView {
    private static final float RIGHT_VIEW_WIDTH_DP = 90f;
    private final int rightViewWidth;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = DensityUtils.dip2px(context, RIGHT_VIEW_WIDTH_DP);
    }

    /**
     * Width of the right-hand panel in px (90dp).
     */
    public int getRightViewWidth() {
        return rightViewWidth;
    }
}
