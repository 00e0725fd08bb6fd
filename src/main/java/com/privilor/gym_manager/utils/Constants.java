/*
 * Holds app-wide constants for paging, currency display, session timing, payment host choice and
 * signing, plus a nested holder for an order id and mutable store and user ids.
 */
package com.privilor.gym_manager.utils;

public class Constants {
    public static final String PAGE_DEFAULT_LAST_ID = "0";
    public static final int PAGE_SIZE = 10;

    public static final String RMB = "¥";

    public static final String GYM_ASSISTOR_TEL = "12345678909";

    /**
     * Evaluates to 1,800,000, which is thirty minutes when counted in milliseconds.
     */
    public static final int SESSION_REFRESH_TIMEOUT = 1000 * 60 * 30;
    
    /**
     * 支付环境是否用正式环境api  false 表示用正式环境
     */
    public static final boolean isPayHostIsApi = false;


    public static class TempConstant {
        /**
         * 判断是来自于哪个Tab的1标题是运动数据，2标题是统计信息，3标题是个人信息，4是健身秘籍标题
         */
        public static final String orderid = "1";
    }
    
    /**
     * 店铺ID 测试  7  53  1
     */
    public static int userID_StoresFragment = 7;
    /**
     * Unlike the constants above, these ids are non-final statics, so any caller can reassign them
     * at run time.
     */
    public static int storeID_StoresFragment = 53;
    public static int storeID_WarningFragment = 1;
    
    /**
     * 签名密钥
     */
    public static String SIGN_KEY = "YOUR_SIGN_KEY";
    public static String SECRET = "YOUR_SECRET";
}
