/*
 * Holds one locker use entry, linking an order, a door and a user, with the user's details held in
 * a UserInfoBean.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class LockerHistoryBean implements Serializable {
    public String userNickname;
    public int orderId;
    public String doorNo;
    public int id;
    /**
     * createTime is a Long and stays null when absent; doorNo here is a String, unlike the int
     * doorNo in LockerBean.
     */
    public Long createTime;
    public int userId;
    public int useStatus;
    public int lockersId;
    public String facilityNo;
    public UserInfoBean userInfo;

    /**
     * Prints each public field as name=value, and userInfo expands through UserInfoBean.toString.
     */
    @Override
    public String toString() {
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
