package com.privilor.gym_manager.bean;

/**
 * Bare reply of the 8-field vendingUpdate call. Only code is read; code 200 means success.
 */
public class VendingUpdateBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
