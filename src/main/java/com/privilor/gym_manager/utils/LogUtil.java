package com.privilor.gym_manager.utils;

import android.util.Log;

/**
 * Writes errors to the Android log.
 */
public class LogUtil {
    private static final String TAG = "gym_manager";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
