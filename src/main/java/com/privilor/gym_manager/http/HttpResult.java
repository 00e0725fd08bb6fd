package com.privilor.gym_manager.http;

/**
 * Callback pair for a request: success gets the code and parsed result, failure gets the code and
 * cause.
 */
public interface HttpResult<T> {
    /**
     * 请求数据成功的方法
     * @param code
     * @param resultBeans
     */
    void loadSuccess(int code, T resultBeans);

    /**
     * 请求数据时发生错误的方法
     * @param code
     * @param exception
     */
    void loadFail(int code, Throwable exception);
}
