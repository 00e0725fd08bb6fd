package com.privilor.gym_manager.bean;

/**
 * Reply of the warning call: the badge counts of the first tab, summed over the manager's stores.
 */
public class WarningBean {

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

        private int facility;
        private int emergency;
        private int security;
        private int order;
        private int stockout;
        /**
         * Pending count. WarningFragment reads it as a field, so it is public.
         */
        public int treated;

        public int getFacility() {
            return facility;
        }

        public int getEmergency() {
            return emergency;
        }

        public int getSecurity() {
            return security;
        }

        public int getOrder() {
            return order;
        }

        public int getStockout() {
            return stockout;
        }
    }
}
