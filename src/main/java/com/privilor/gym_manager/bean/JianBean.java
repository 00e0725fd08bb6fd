package com.privilor.gym_manager.bean;

/**
 * Fitness facilities have the same shape as the weak-current ones, so the row type is
 * RuoPhoneBean.DataBean under this name (the fitness list itself arrives as RuoPhoneBean).
 */
public class JianBean {

    public static class DataBean extends RuoPhoneBean.DataBean {
    }
}
