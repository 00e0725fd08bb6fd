package com.privilor.gym_manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores simple values in the app's SharedPreferences.
 */
public class SPUtil {
    private static final String FILE_NAME = "gym_manager_sp";

    /**
     * Stores value under key, by its type: String, Boolean, Integer, Long or Float. A value of
     * any other type is not stored.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.apply();
    }
}
