/*
 * Parsed myDetail reply: a code and a message, plus a data object with two int counts. All values
 * are read through getters.
 */
package com.privilor.gym_manager.bean;

/**
 * Reply of myDetail: the manager's store count and application count.
 */
public class PersonalCenterBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * If the reply leaves a count out, the field keeps the int default of 0.
         */
        private int storeCount;
        private int applyCount;

        public int getStoreCount() {
            return storeCount;
        }

        public int getApplyCount() {
            return applyCount;
        }
    }
}
