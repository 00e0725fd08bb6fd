/*
 * Converts objects to JSON text and back through one Gson instance, created once with default
 * settings and shared by both methods.
 */
package com.privilor.gym_manager.utils;

import com.google.gson.Gson;

/**
 * JSON conversion through Gson.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String parseBeanToJson(Object bean) {
        return gson.toJson(bean);
    }

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
