package com.privilor.gym_manager.bean;

/**
 * Bare reply of mySuggDetail2: one emergency declaration.
 */
public class AppDetailsBean {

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

    /**
     * Same declaration as EmergencyDetailBean (whose businessStatus is public), plus the facility
     * id and the getters ApplicantWatchActivity reads.
     */
    public static class DataBean extends EmergencyDetailBean {

        public int facilityId;

        public String getStoreName() {
            return storeName;
        }

        public String getAbnormalCode() {
            return abnormalCode;
        }

        public String getAbnormalDetail() {
            return abnormalDetail;
        }

        public int getDeclareType() {
            return declareType;
        }
    }
}
