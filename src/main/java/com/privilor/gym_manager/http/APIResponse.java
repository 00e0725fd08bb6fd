/*
 * Generic envelope for server replies: a string status code, a message, optional update details
 * and a typed payload.
 */
package com.privilor.gym_manager.http;

import com.privilor.gym_manager.bean.AppUpdate;

public class APIResponse<T> {
    private static final String STATE_SUCCESS = "200";
    private static final String STATE_TOKEN_EXPIRED = "401";

    public static final String error_not_money = "602";
    public static final String error_not_deposit = "609";
    public static final String error_order_is_not_settled = "607";
    public static final String error_insufficient_balance = "610";//余额不足
    public static final String error_fail = "600";

    public String code;
    public String message;
    public AppUpdate updateInfo;
    public T data;

    /**
     * Null-safe: a missing code returns false, since the constant is the receiver of equals.
     */
    public boolean isSuccess() {
        return STATE_SUCCESS.equals(code);
    }
}
