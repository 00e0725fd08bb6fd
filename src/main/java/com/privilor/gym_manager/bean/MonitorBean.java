package com.privilor.gym_manager.bean;

import java.util.List;

/**
 * Reply of monitorList: the alarms of one store as a plain list, not a page.
 */
public class MonitorBean {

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
     * Same alarm as MonitorNewBean, with the getters StoreMonitorAdapter reads.
     */
    public static class DataBean extends MonitorNewBean {

        public String getPicUrl() {
            return picUrl;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
