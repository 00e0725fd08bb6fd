package com.privilor.gym_manager.bean;

/**
 * Bare reply of the submit and update calls (saveEmergency, saveEquipment, emergencyUpdate,
 * equipmentUpdate, updataStoreStatus). Only code and message are read; code 200 means success.
 */
public class ApplicantBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
