package com.privilor.gym_manager.bean;

/**
 * Reply of userDetail: one member's profile.
 */
public class UserDetailsBean {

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
     * head_img and mobile are read as fields, so they are public. sex 1 is a man; orderStatus 1 is
     * valid, 2 expired. balance is text because it goes straight to setText.
     */
    public static class DataBean {

        public String head_img;
        public String mobile;
        private String nickname;
        private int sex;
        private String birthday;
        private String inStoreTime;
        private int orderStatus;
        private int creditScore;
        private String balance;
        private String registerTime;

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getInStoreTime() {
            return inStoreTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getCreditScore() {
            return creditScore;
        }

        public String getBalance() {
            return balance;
        }

        public String getRegisterTime() {
            return registerTime;
        }
    }
}
