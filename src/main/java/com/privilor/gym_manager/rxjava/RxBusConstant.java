package com.privilor.gym_manager.rxjava;

/**
 * Event codes for bus messages. Senders and receivers match on the number alone, so every code
 * must stay unique. Codes run 100 to 120 with no gaps; sign_out is 108 even though it sits later
 * in the file, so the next new code is 121. The device tab codes are not in tab order: tab0 is
 * 120, tab1 is 118, tab2 is 119.
 */
public class RxBusConstant {
    /**
     * 登录成功设置密码界面传过来的信息
     */
    public static final int password = 100;
    /**
     * 获取个人信息的数据传回来
     */
    public static final int userInfo = 101;
    
    /**
     * 支付成功后的结果
     */
    public static final int payResult = 102;
    /**
     * 获取账户信息数据传回来
     */
    public static final int userAccountQuery = 103;
    /**
     * 提现成功后传回来的数据
     */
    public static final int userAccountSuccess = 104;
    
    /**
     * 提现成功后跳转到首页
     */
    public static final int oderSuccessToMain = 105;
    
    
    /**
     * 城市定位成功  由CityListActivity传回
     */
    public static final int location_success = 106;
    
    /**
     * 找个教练订单 从简单搜跳转到店铺
     */
    public static final int mainactivity_to_store_list = 107;
    
    /**
     * 刷新账户界面
     */
    public static final int userInfoSuccess = 109;
    
    /**
     * “找个场馆“订单 从筛选-> 店铺列表 （传回参数）
     */
    public static final int store_list_search = 110;
    
    /**
     * SwipeBackActivity中 退出登录成功 广播通知
     */
    public static final int sign_out = 108;
    
    
    /**
     * 店铺选择回传数据
     */
    public static final int store_list_city = 111;
    /**
     * 优惠券选择回传数据
     */
    public static final int coupons_selected = 112;
    /**
     * 扫描人脸 扫码入馆 -> 扫码二维码
     */
    public static final int xinge_zxing_face = 113;
    /**
     * 扫描tv 扫码入馆  -> 扫码二维码
     */
    public static final int xinge_zxing_tv = 114;
    /**
     * device_fault_list tab全部界面 回传 数据
     */
    public static final int device_fault_list = 115;
    /**
     * 刷新 我的维修 的 列表
     */
    public static final int my_repair_list = 116;
    
    /**
     * 刷新我的设备界面的 设备状态
     */
    public static final int my_device_status = 117;
    
    /**
     * 刷新 我的设备 的  tabSelectText1  LazyFragmentActivity
     */
    public static final int my_device_list_tab1 = 118;
    
    /**
     * 刷新 我的设备 的  tabSelectText2  LazyFragmentActivity
     */
    public static final int my_device_list_tab2 = 119;
    /**
     * 刷新 我的设备 的  tabSelectText3  LazyFragmentActivity
     */
    public static final int my_device_list_tab0 = 120;
}
