package com.privilor.gym_manager.bean;

import java.util.List;

/**
 * Reply of userList: the members booked at or present in one store today.
 */
public class StoresUserBean {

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
     * orderStatus: 1 在店, 2 离店, 3 未到店, 4 超时. Times are text shown as they are.
     */
    public static class DataBean {

        private int userId;
        private String userName;
        private String userPic;
        private String inStoreTime;
        private String orderTime;
        private int orderStatus;
        private String overtimeTime;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPic() {
            return userPic;
        }

        public String getInStoreTime() {
            return inStoreTime;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOvertimeTime() {
            return overtimeTime;
        }
    }
}
