package com.privilor.gym_manager.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app. Every endpoint path is relative, so BASE_URL ends in a slash.
 */
public class HttpUtils {
    /**
     * The backend's address, the only place it is set.
     */
    public static final String BASE_URL = "http://127.0.0.1:8765/";

    private static HttpUtils instance;
    private final Retrofit retrofit;

    private HttpUtils() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Builds the implementation of a Retrofit interface such as LoginApi.
     */
    public <T> T getApiServer(Class<T> service) {
        return retrofit.create(service);
    }
}
