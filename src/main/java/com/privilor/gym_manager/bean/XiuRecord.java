/*
 * Parsed equipmentApply reply: a code, a message and a data object. The data pairs one StoreBean,
 * describing the facility and its store, with a list of nested FacilityBean entries that give the
 * abnormal codes and descriptions for that facility.
 */
package com.privilor.gym_manager.bean;

import java.util.List;

/**
 * Reply of equipmentApply: the facility's store details and the abnormal codes for its kind.
 */
public class XiuRecord {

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
     * Inside DataBean, FacilityBean is the nested abnormal-code entry, not bean.FacilityBean.
     */
    public static class DataBean {

        /**
         * A single object, not a list: the reply describes one facility.
         */
        private StoreBean store;
        /**
         * Resolves to the nested XiuRecord.DataBean.FacilityBean, because a member class shadows a
         * same-package class of the same name inside this scope.
         */
        private List<FacilityBean> facility;

        public StoreBean getStore() {
            return store;
        }

        public List<FacilityBean> getFacility() {
            return facility;
        }

        public static class StoreBean {

            private String storeArea;
            private String storeName;
            /**
             * The facility kind as text, ready to show.
             */
            private String facilityKindStr;
            private String facilityName;
            private String facilityNo;

            public String getStoreArea() {
                return storeArea;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getFacilityKindStr() {
                return facilityKindStr;
            }

            public String getFacilityName() {
                return facilityName;
            }

            public String getFacilityNo() {
                return facilityNo;
            }
        }

        public static class FacilityBean {

            /**
             * Text here, unlike the int ids of the picker lists.
             */
            private String abnormalCode;
            private String abnormalDescribe;

            public String getAbnormalCode() {
                return abnormalCode;
            }

            public String getAbnormalDescribe() {
                return abnormalDescribe;
            }
        }
    }
}
