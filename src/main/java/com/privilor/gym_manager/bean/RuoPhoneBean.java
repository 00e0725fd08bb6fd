package com.privilor.gym_manager.bean;

import java.util.List;

/**
 * Reply of getWeakCurrentByUserId and getFitnessFacilityByUserId: the manager's facilities of one
 * kind with their status.
 */
public class RuoPhoneBean {

    private int code;
    private String message;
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
     * facilityStatus 1 means 正常, anything else 异常. PhoneExcTwoAdapter reads it as a field and
     * PhoneExcThrAdapter (through JianBean.DataBean) through the getter.
     */
    public static class DataBean {

        private int facilityId;
        private String facilityName;
        private String facilityPic;
        private String storeName;
        public int facilityStatus;

        public int getFacilityId() {
            return facilityId;
        }

        public String getFacilityName() {
            return facilityName;
        }

        public String getFacilityPic() {
            return facilityPic;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getFacilityStatus() {
            return facilityStatus;
        }
    }
}
