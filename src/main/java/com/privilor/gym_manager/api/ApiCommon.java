/*
 * Relative page paths for message and notice detail views, kept as constants.
 */
package com.privilor.gym_manager.api;

public class ApiCommon {
    //跳转h5消息详情
    public static final String MESSAGE_DETAIL = "hxsapp/dist/#/messagedetail/";
    //公告详情
    public static final String NOTICE_DETAIL = "hxsapp/dist/#/noticedetail/";
}
