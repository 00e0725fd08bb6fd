/*
 * Parsed reply listing open abnormal records: a code, a message and a list of rows. Each row
 * describes one facility fault: its store, facility name and number, picture, abnormal code and
 * description, handling plan and upload time.
 */
package com.privilor.gym_manager.bean;

import java.util.List;

/**
 * Reply of getFacilityAbnormalByUserId: the open abnormal records of the manager's facilities.
 */
public class PhoneExcBean {

    private int code;
    private String message;
    /**
     * getData returns this list itself, not a copy.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * id, abnormalId and uploadTime are read as fields by PhoneExcOneAdapter, so they are public.
     */
    public static class DataBean {

        public int id;
        public int abnormalId;
        /**
         * Kept as text, so no date parsing happens here.
         */
        public String uploadTime;
        /**
         * A string reference to the picture, not image data.
         */
        private String facilityPic;
        private String storeName;
        private String facilityName;
        private String facilityNo;
        private String abnormalCode;
        private String abnormalDescribe;
        private String handlePlan;

        public String getFacilityPic() {
            return facilityPic;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getFacilityName() {
            return facilityName;
        }

        public String getFacilityNo() {
            return facilityNo;
        }

        public String getAbnormalCode() {
            return abnormalCode;
        }

        public String getAbnormalDescribe() {
            return abnormalDescribe;
        }

        public String getHandlePlan() {
            return handlePlan;
        }
    }
}
