package com.privilor.gym_manager.bean;

/**
 * Bare reply of the qrcode call. It carries no data, only code and message.
 */
public class ZXBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
