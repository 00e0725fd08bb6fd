/*
 * Converts between dp and pixel units by scaling with the display density and rounding half up. If
 * reading the density throws, each method returns its input truncated to an int.
 */
package com.privilor.gym_manager.utils;

import android.content.Context;

/**
 * <p>
 * 类的作用：单位换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // Fallback value used if the density lookup below fails.
        int result = (int) dpValue;
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 1.5
            // gives 15.5, which becomes 15.
            result = (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int px2dip( Context context, float pxValue) {
        int result = (int) pxValue;
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // For example, 15 px at density 1.5 gives 10 + 0.5, which becomes 10.
            result = (int) (pxValue / scale + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
