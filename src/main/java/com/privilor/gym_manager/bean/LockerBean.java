/*
 * Holds one locker door record with its store, facility and user, as public fields printed by a
 * reflective toString.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * The type parameter T is the type of userInfo only; the caller picks it, and toString prints that
 * value through its own toString.
 */
public class LockerBean<T> implements Serializable {
    public int lockersId;
    public int doorStatus;
    public String beginTime;
    public String endTime;
    public int userId;
    public int doorNo;
    public int storeId;
    public String storeName;
    public String nickName;
    public int facilityId;
    public String facilityName;
    public T userInfo;
    public String telPhone;
    public int facilityStatus;

    @Override
    public String toString() {
        // Prints "LockerBean[...]" without the type argument, because getSimpleName ignores
        // generics; beginTime and endTime are Strings here, so they print exactly as received.
        String info = "";
        Field[] fields = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                info += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {

            }
        }
        info = this.getClass().getSimpleName() + "[" + (fields.length != 0 ? info.substring(0, info.length() - 1) : "") + "]";
        return info;
    }

}
