/*
 * Holds the parsed picker reply: a code, a message and a data object with five lists, one per
 * picker. Abnormal entries carry an id, a code and a description. Area, store and declare-type
 * entries pair an int id with a label. Abnormal types carry only a label. Every class has getters
 * and no setters, so the fields are only read.
 */
package com.privilor.gym_manager.bean;

import java.util.List;

/**
 * Reply of abnormalReport: the lists behind the declaration pickers.
 */
public class ApplyForBean {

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
         * A list is null if the reply has no such key. The getters return the field itself, so
         * callers share the same list object.
         */
        private List<AbnormalListBean> abnormalList;
        private List<AbnormalTypeBean> abnormalType;
        private List<AreaBean> area;
        private List<StoreListBean> storeList;
        private List<DeclareTypeBean> declareType;

        public List<AbnormalListBean> getAbnormalList() {
            return abnormalList;
        }

        public List<AbnormalTypeBean> getAbnormalType() {
            return abnormalType;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public List<DeclareTypeBean> getDeclareType() {
            return declareType;
        }

        /**
         * abnormalCode holds decimal digits; ApplyForActivity parses it with parseInt.
         */
        public static class AbnormalListBean {

            private int id;
            /**
             * Kept as text; its digits must fit an int for the parseInt in ApplyForActivity.
             */
            private String abnormalCode;
            private String abnormalDescribe;

            public int getId() {
                return id;
            }

            public String getAbnormalCode() {
                return abnormalCode;
            }

            public String getAbnormalDescribe() {
                return abnormalDescribe;
            }
        }

        public static class AbnormalTypeBean {

            /**
             * Only a label, with no id to send back.
             */
            private String detail;

            public String getDetail() {
                return detail;
            }
        }

        public static class AreaBean {

            /**
             * The int id goes with the area's label in detail.
             */
            private int id;
            private String detail;

            public int getId() {
                return id;
            }

            public String getDetail() {
                return detail;
            }
        }

        /**
         * id is the store id.
         */
        public static class StoreListBean {

            private int id;
            private String storeName;

            public int getId() {
                return id;
            }

            public String getStoreName() {
                return storeName;
            }
        }

        public static class DeclareTypeBean {

            /**
             * The id goes with the label in detail.
             */
            private int id;
            private String detail;

            public int getId() {
                return id;
            }

            public String getDetail() {
                return detail;
            }
        }
    }
}
