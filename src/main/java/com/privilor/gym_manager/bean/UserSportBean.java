package com.privilor.gym_manager.bean;

import java.util.List;

/**
 * Reply of detailByUserId: a member's visit count, total minutes and visits.
 */
public class UserSportBean {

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

        private int sportTimes;
        /**
         * Minutes.
         */
        private int sportLength;
        private List<OrderBean> orderInfoList;

        /**
         * Spelled with a lowercase s, as UserMovementFragment calls it.
         */
        public int getsportTimes() {
            return sportTimes;
        }

        public int getSportLength() {
            return sportLength;
        }

        public List<OrderBean> getOrderInfoList() {
            return orderInfoList;
        }

        /**
         * One visit. startTime and endTime hold epoch milliseconds as text.
         */
        public static class OrderBean {

            private String startTime;
            private String endTime;
            private String storeName;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getStoreName() {
                return storeName;
            }
        }
    }
}
