package com.privilor.gym_manager.bean;

/**
 * Lockers arrive as LockerBean; this row type adds the getters PhoneExcFouAdapter reads.
 */
public class ChuPhoneExcBean {

    public static class DataBean extends LockerBean<Object> {

        public int getDoorNo() {
            return doorNo;
        }

        public int getDoorStatus() {
            return doorStatus;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public String getBeginTime() {
            return beginTime;
        }
    }
}
