package com.privilor.gym_manager.utils;

import android.content.Context;

/**
 * 单位换算，与 DensityUtils 相同
 */
public class DisplayUtil {

    /**
     * dp to px, rounded the same way as DensityUtils.dip2px.
     */
    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }
}
