package com.privilor.gym_manager.bean;

/**
 * Holder of the row type of the overtime order list. The rows arrive inside
 * APIResponse&lt;PageList&lt;OrderBean.DataBean&gt;&gt;, so the outer class carries nothing.
 */
public class OrderBean {

    /**
     * One overtime order. Every value is text shown as it is, money included.
     */
    public static class DataBean {

        private String username;
        private String phone;
        private String appointmentTime;
        private String intoStore;
        private String overtime;
        private String money;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getIntoStore() {
            return intoStore;
        }

        public String getOvertime() {
            return overtime;
        }

        public String getMoney() {
            return money;
        }
    }
}
