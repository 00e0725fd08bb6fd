package com.privilor.gym_manager.bean;

/**
 * Reply of getStoreIncomeDetail: gym and vending totals of one store for the chosen range.
 */
public class IncomeBean {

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
     * Amounts are in fen (cents); the counts are numbers of orders.
     */
    public static class DataBean {

        private int orderMoney;
        private int orderTimes;
        private int vendingMoney;
        private int vendingTimes;

        public int getOrderMoney() {
            return orderMoney;
        }

        public int getOrderTimes() {
            return orderTimes;
        }

        public int getVendingMoney() {
            return vendingMoney;
        }

        public int getVendingTimes() {
            return vendingTimes;
        }
    }
}
