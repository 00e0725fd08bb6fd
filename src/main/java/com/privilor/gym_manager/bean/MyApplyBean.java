package com.privilor.gym_manager.bean;

/**
 * Holder of the row type of myApply and abnormalApply. The rows arrive inside
 * APIResponse&lt;PageList&lt;MyApplyBean.DataBean&gt;&gt;, so the outer class carries nothing.
 */
public class MyApplyBean {

    /**
     * One application: an emergency declaration or an abnormal record.
     * dealStatus: 1 待处理, 2 处理中, 3 已完成.
     */
    public static class DataBean {

        private int id;
        private int dealStatus;
        private String storeName;
        private String abnormalDetail;
        private String time;

        public int getId() {
            return id;
        }

        public int getDealStatus() {
            return dealStatus;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getAbnormalDetail() {
            return abnormalDetail;
        }

        public String getTime() {
            return time;
        }
    }
}
