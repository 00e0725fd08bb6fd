/*
 * Declares the Retrofit endpoints the app calls on its backend: login and password change, stores
 * and their users, equipment, lockers and vending slots, alarms and monitoring, messages and
 * notices, orders and income, and abnormal reports, appeals and repair requests. GET methods send
 * their arguments as URL query parameters, while every POST method is form encoded and sends each
 * @Field as a form field. Paths have no leading slash, so Retrofit resolves them against the base
 * URL it is built with. Several paths are declared twice with different arguments or result types,
 * so the method chosen decides what is sent and how the reply is read.
 */
package com.privilor.gym_manager.api;

import com.privilor.gym_manager.bean.AbnormalDetailBean;
import com.privilor.gym_manager.bean.AppDetailsBean;
import com.privilor.gym_manager.bean.ApplicantBean;
import com.privilor.gym_manager.bean.ApplyForBean;
import com.privilor.gym_manager.bean.ComplainDesBean;
import com.privilor.gym_manager.bean.ComplainListBean;
import com.privilor.gym_manager.bean.EmergencyBean;
import com.privilor.gym_manager.bean.EmergencyDetailBean;
import com.privilor.gym_manager.bean.EquipdetailBean;
import com.privilor.gym_manager.bean.FaultDesBean;
import com.privilor.gym_manager.bean.FaultListBean;
import com.privilor.gym_manager.bean.GoodsInfo;
import com.privilor.gym_manager.bean.IncomeBean;
import com.privilor.gym_manager.bean.IncomeListBean;
import com.privilor.gym_manager.bean.LockerBean;
import com.privilor.gym_manager.bean.LockerHistoryBean;
import com.privilor.gym_manager.bean.MessageListBean;
import com.privilor.gym_manager.bean.MonitorBean;
import com.privilor.gym_manager.bean.MonitorNewBean;
import com.privilor.gym_manager.bean.MyApplyBean;
import com.privilor.gym_manager.bean.NewLoginBean;
import com.privilor.gym_manager.bean.OrderBean;
import com.privilor.gym_manager.bean.PageList;
import com.privilor.gym_manager.bean.PersonalCenterBean;
import com.privilor.gym_manager.bean.PhoneExcBean;
import com.privilor.gym_manager.bean.RuoPhoneBean;
import com.privilor.gym_manager.bean.StoreNewBean;
import com.privilor.gym_manager.bean.StoresBean;
import com.privilor.gym_manager.bean.StoresUserBean;
import com.privilor.gym_manager.bean.StrangerBean;
import com.privilor.gym_manager.bean.UserDetailsBean;
import com.privilor.gym_manager.bean.UserSportBean;
import com.privilor.gym_manager.bean.VendingMachineBean;
import com.privilor.gym_manager.bean.VendingUpdateBean;
import com.privilor.gym_manager.bean.WarningBean;
import com.privilor.gym_manager.bean.XiuRecord;
import com.privilor.gym_manager.bean.ZXBean;
import com.privilor.gym_manager.http.APIResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations, and each method returns an RxJava
 * Observable whose request runs when it is subscribed. Results come in two shapes: APIResponse
 * wrappers, often holding a PageList for paged lists, and bare beans such as PhoneExcBean or
 * ZXBean that are read from the whole reply body. A raw APIResponse with no type argument is used
 * where no typed data is declared, as for the read and update calls.
 */
public interface LoginApi {
    //获取设备列表
    @GET("manager/Store/getFacilityAbnormalByUserId")
    Observable<PhoneExcBean> phoneExc(@Query("userId") int userId,@Query("storeName") String storeName);

    //获取设备详情
    @FormUrlEncoded
    @POST("manager/Store/equipmentDetail")
    Observable<EquipdetailBean> equipdetail(@Field("equipmentId") int equipmentId);

    /**
     * Paged history for one locker: page and size go as form fields and the reply is an
     * APIResponse holding a PageList of LockerHistoryBean. Other history lists here, such as
     * myapply and myapplyAbnormal, also filter by startTime, endTime and storeName, while this one
     * filters by lockerId alone.
     */
    @FormUrlEncoded
    @POST("manager/Store/lockerListForHistory")
    Observable<APIResponse<PageList<LockerHistoryBean>>> getLockerHistory(@Field("lockerId") int lockerId, @Field("page") int page, @Field("size") int size);

    //获取设备列表
    @GET("manager/Store/getFacilityLockerByUserId")
    Observable<APIResponse<List<LockerBean>>> chuPhoneExc(@Query("userId") int userId,@Query("storeName") String storeName);

    //获取设备列表
    @GET("manager/Store/getFitnessFacilityByUserId")
    Observable<RuoPhoneBean> jianPhoneExc(@Query("userId") int userId,@Query("storeName") String storeName);

    //获取设备列表
    @GET("manager/Store/getWeakCurrentByUserId")
    Observable<RuoPhoneBean> ruoPhoneExc(@Query("userId") int userId,@Query("storeName") String storeName);

    //查看历史申报记录
    @FormUrlEncoded
    @POST("manager/User/myApply")
    Observable<APIResponse<PageList<MyApplyBean.DataBean>>> myapply(@Field("userId") int userId, @Field("startTime") String startTime,
                                                                    @Field("endTime") String endTime, @Field("storeName") String storeName,
                                                                    @Field("page") int page, @Field("size") int size);

    //公告列表
    @FormUrlEncoded
    @POST("manager/Store/noticeList")
    Observable<APIResponse<MessageListBean>> getNotice(@Field("storeId") int storeId, @Field("page") int page, @Field("size") int size);

    //消息列表
    @FormUrlEncoded
    @POST("api/Message/messageList")
    Observable<APIResponse<MessageListBean>> getMessage(@Field("userId") String userId, @Field("userType") String userType, @Field("page") String page, @Field("size") String size,@Field("messageType") int messageType);

    /**
     * Sends only the user and user type, with no message id, to api/Message/signReadedByUser,
     * unlike MessageRead, which sends a single id to api/Message/detail. userId and userType are
     * Strings here, as in getMessage, whereas most manager/ calls send int ids; with form encoding
     * both reach the server as text.
     */
    @FormUrlEncoded
    @POST("api/Message/signReadedByUser")
    Observable<APIResponse> readAllMeassage(@Field("userId") String userId, @Field("userType") String userType);

    //已读消息
    @FormUrlEncoded
    @POST("api/Message/detail")
    Observable<APIResponse> MessageRead(@Field("id") int id);

    //公告已读
    @FormUrlEncoded
    @POST("manager/Store/noticeDetail")
    Observable<APIResponse> noticeRead(@Field("id") int id);
    //公告全部已读
    @FormUrlEncoded
    @POST("manager/Store/noticeReadAll")
    Observable<APIResponse> noticeReadAll(@Field("storeId") int storeId);

    //获取场馆设置的自贩机
    @FormUrlEncoded
    @POST("manager/Store/vendingList")
    Observable<APIResponse<PageList<VendingMachineBean>>> vending(@Field("storeId") int storeId, @Field("userId") int userId, @Field("storeName") String storeName);


    //根据商品名查询
    @FormUrlEncoded
    @POST("admin/Operate/goodsList")
    Observable<APIResponse<PageList<GoodsInfo>>> getGoodList(@Field("page") int page, @Field("size") int size, @Field("goodsName") String goodsName);

    //更新商品
    @FormUrlEncoded
    @POST("manager/Store/vendingUpdate")
    Observable<VendingUpdateBean> vendingUpdate(@Field("id") int id,@Field("goodsName") String goodsName,@Field("warnNum") int warnNum,@Field("goodsSurplus") int goodsSurplus,@Field("goodsPicMin") String goodsPicMin,@Field("goodsPicMax") String goodsPicMax,@Field("goodsPrice") String goodsPrice,@Field("warn_status") int warn_status);

    //更新商品
    @FormUrlEncoded
    @POST("manager/Store/vendingUpdate")
    Observable<APIResponse> updateVending(@Field("id") int id,@Field("goodsId") int goodsId,@Field("warnNum") int warnNum,@Field("goodsSurplus") int goodsSurplus);

    /**
     * Shares the manager/Store/detail path with getStores but sends only userId and reads the
     * reply as a bare StoresBean, while getStores adds storeName and expects an APIResponse
     * holding a list of StoreNewBean. The same path is therefore parsed differently depending on
     * which of the two is called.
     */
    @FormUrlEncoded
    @POST("manager/Store/detail")
    Observable<StoresBean> gotoRequest(@Field("userId") int userId);

    //获取账单
    @FormUrlEncoded
    @POST("manager/Order/overtime")
    Observable<APIResponse<PageList<OrderBean.DataBean>>> order(@Field("startTime") String startTime, @Field("endTime") String endTime, @Field("userId") int userId,@Field("storeName") String storeName,@Field("page") int page,@Field("size") int size);

    //维修记录
    @FormUrlEncoded
    @POST("manager/Store/equipmentApply")
    Observable<XiuRecord> xiuRecord(@Field("equipmentId") int equipmentId);

    //提交维修结果
    @FormUrlEncoded
    @POST("manager/Store/equipmentUpdate")
    Observable<APIResponse> RepairDevice(@Field("id") int id, @Field("handleResult") String handleResult);

    /**
     * Posts username and password as form fields, so they travel in the request body rather than
     * in the URL; the reply is an APIResponse carrying a NewLoginBean.
     */
    @FormUrlEncoded
    @POST("manager/User/login")
    Observable<APIResponse<NewLoginBean>> login(@Field("username") String username, @Field("password") String password);

    /**
     * Sends a scanned QR code to manager/Sweep/index with userId as a String and returns a raw
     * APIResponse. qrcode below posts to the same path with an int userId and reads the reply as
     * ZXBean; an id of 5 is sent as the text 5 either way, so the two differ only in how the reply
     * is parsed.
     */
    @FormUrlEncoded
    @POST("manager/Sweep/index")
    Observable<APIResponse> zxing(@Field("userId") String userId, @Field("qrCode") String qrCode);

    /**
     * Typed counterpart of zxing: the same two form fields, with the whole reply body read as a
     * ZXBean instead of the APIResponse envelope.
     */
    @FormUrlEncoded
    @POST("manager/Sweep/index")
    Observable<ZXBean> qrcode(@Field("userId") int userId, @Field("qrCode") String qrCode);


    //完成开锁换锁
    @FormUrlEncoded
    @POST("manager/Store/updataStoreStatus")
    Observable<ApplicantBean> resetStatus(@Field("storeId") int storeId, @Field("status") int status);

    //开锁申请
    @FormUrlEncoded
    @POST("manager/Store/saveEmergency")
    Observable<ApplicantBean> suggExc(@Field("declareType") int declareType, @Field("abnormalType") int abnormalType, @Field("manageId") int manageId, @Field("storeName") String storeName, @Field("abnormalCode") String abnormalCode, @Field("abnormalDetail") String abnormalDetail, @Field("storeId") int storeId);

    //换锁申请
    @FormUrlEncoded
    @POST("manager/Store/saveEquipment")
    Observable<ApplicantBean> changeRecord(@Field("storeId") int storeId, @Field("storeName") String storeName, @Field("facilityId") int facilityId, @Field("facilityName") String facilityName, @Field("abnormalCode") String abnormalCode, @Field("abnormalDetail") String abnormalDetail, @Field("manageId") int manageId);

    //开锁
    @FormUrlEncoded
    @POST("manager/Store/emergencyUpdate")
    Observable<ApplicantBean> mysuggti(@Field("id") int id);

    //自贩机开锁确认
    @FormUrlEncoded
    @POST("manager/Store/emergencyUpdate")
    Observable<ApplicantBean> mysuggti(@Field("id") int id, @Field("storeId") int storeId, @Field("dealStatus") int dealStatus, @Field("dealResult") int dealResult);

    //开锁
    @FormUrlEncoded
    @POST("manager/Store/equipmentUpdate")
    Observable<ApplicantBean> mysuggti2(@Field("id") int id, @Field("handleResult") String handleResult);

    //我的申请换锁
    @FormUrlEncoded
    @POST("manager/User/applyDetail")
    Observable<APIResponse<EmergencyDetailBean>> mySuggDetail(@Field("id") int id);

    //我的申请开锁
    @FormUrlEncoded
    @POST("manager/User/abnormalDetail")
    Observable<APIResponse<AbnormalDetailBean>> getAbnormalDetail(@Field("id") int id);

    /**
     * Posts the same id to manager/User/abnormalDetail as getAbnormalDetail, but reads the reply
     * as a bare AppDetailsBean instead of an APIResponse holding AbnormalDetailBean. In the same
     * way, mysuggti has two overloads on manager/Store/emergencyUpdate, the second adding storeId,
     * dealStatus and dealResult, and mysuggti2 shares manager/Store/equipmentUpdate with
     * RepairDevice.
     */
    @FormUrlEncoded
    @POST("manager/User/abnormalDetail")
    Observable<AppDetailsBean> mySuggDetail2(@Field("id") int id);


    //会员详情
    @FormUrlEncoded
    @POST("manager/User/detailByUserId")
    Observable<UserSportBean> sportUser(@Field("userId") int userId);

    //用户详细信息
    @FormUrlEncoded
    @POST("manager/User/userDetail")
    Observable<UserDetailsBean> userDetails(@Field("userId") int userId);

    //修改密码
    @FormUrlEncoded
    @POST("manager/User/revisePwd")
    Observable<APIResponse> resetPwd(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd, @Field("userId") String userId);

    //获取场馆用户
    @FormUrlEncoded
    @POST("manager/User/userList")
    Observable<StoresUserBean> storesUser(@Field("storeId") int storeId);

    //获取场馆
    @FormUrlEncoded
    @POST("manager/Store/detail")
    Observable<APIResponse<List<StoreNewBean>>> getStores(@Field("userId") int userId,@Field("storeName") String storeName);

    /**
     * Paged alarm list for a store filtered by alarmType, with userId, storeName, page and size
     * added. monitorList further down posts to the same manager/Store/getMonitoringListByParam
     * path with only storeId and alarmType and reads the reply as a bare MonitorBean, so of the
     * two only this one pages. Likewise vendingUpdate and updateVending both post to
     * manager/Store/vendingUpdate: one sends full goods details and warn_status, the other only
     * goodsId, warnNum and goodsSurplus.
     */
    @FormUrlEncoded
    @POST("manager/Store/getMonitoringListByParam")
    Observable<APIResponse<PageList<MonitorNewBean>>> getStoreMoniter(@Field("storeId") int storeId, @Field("alarmType") int alarmType, @Field("userId") String userId, @Field("storeName") String storeName, @Field("page") int page, @Field("size") int size);

    //陌生人列表
    @FormUrlEncoded
    @POST("manager/Store/getStrangerList")
    Observable<APIResponse<PageList<StrangerBean>>> getStrangerMoniter(@Field("storeId") int storeId, @Field("userId") String userId, @Field("storeName") String storeName, @Field("page") int page, @Field("size") int size);

    //告警列表
    @FormUrlEncoded
    @POST("manager/Store/getMonitoringListByParam")
    Observable<MonitorBean> monitorList(@Field("storeId") int storeId, @Field("alarmType") int alarmType);

    //场馆收入
    @FormUrlEncoded
    @POST("manager/Store/getStoreIncomeDetail")
    Observable<IncomeBean> income(@Field("storeId") int storeId, @Field("type") int type);

    //场馆收入列表
    @FormUrlEncoded
    @POST("manager/Order/orderListByStoreId")
    Observable<APIResponse<IncomeListBean>> getStoreIncome(@Field("storeId") int storeId, @Field("page") int page, @Field("size") int size, @Field("beginTime") String beginTime, @Field("endTime") String endTime, @Field("storeName") String storeName, @Field("type") int type);

    //场馆自贩机列表
    @FormUrlEncoded
    @POST("manager/Order/vendingListByStoreId")
    Observable<APIResponse<IncomeListBean>> getVendingIncome(@Field("storeId") int storeId, @Field("page") int page, @Field("size") int size, @Field("beginTime") String beginTime, @Field("endTime") String endTime, @Field("storeName") String storeName, @Field("type") int type);


    //个人中心
    @FormUrlEncoded
    @POST("manager/User/myDetail")
    Observable<PersonalCenterBean> personalcenter(@Field("ownerId") int ownerId);

    //告警列表
    @FormUrlEncoded
    @POST("manager/Store/emergency")
    Observable<APIResponse<PageList<EmergencyBean>>> emergencysituation(@Field("userId") int userId, @Field("page") int page,@Field("size") int size, @Field("storeName") String storeName);

    //自贩机操作记录
    @FormUrlEncoded
    @POST("admin/Operate/recordAdd")
    public Observable<APIResponse> addRecord(@Field("goodsName") String goodsName, @Field("facilityId") int facilityId, @Field("slotNo") int slotNo, @Field("actionType") int actionType,@Field("goodsId") int goodsId,@Field("goodsStandard") String goodsStandard, @Field("priceSaler") int priceSaler, @Field("actionNumber") int actionNumber, @Field("managerId") int managerId);

    //异常上报
    @FormUrlEncoded
    @POST("manager/Store/abnormalReport")
    Observable<ApplyForBean> applyfor(@Field("userId") int userId);
    //异常历史列表
    @FormUrlEncoded
    @POST("manager/Order/abnormalDeclareList")
    Observable<APIResponse<FaultListBean>> getFaultList(@Field("manageId") int userId, @Field("page") int page,@Field("size") int size, @Field("storeName") String storeName);
    //异常历史详情
    @FormUrlEncoded
    @POST("manager/Order/abnormalDeclareDetail")
    Observable<APIResponse<FaultDesBean>> getFaultDes(@Field("id") int id);

    //异常状态上报
    @FormUrlEncoded
    @POST("manager/Order/abnormalDeclareUpdate")
    Observable<APIResponse> changeFaultState(@Field("id") int id, @Field("dealCode") int dealCode);

    //异常消息确认
    @FormUrlEncoded
    @POST("manager/Store/notarizeAdd")
    Observable<APIResponse> abnormalCommit(@Field("abnormalId") int abnormalId, @Field("abnormalDescribe") String abnormalDescribe);

    //异常申诉
    @FormUrlEncoded
    @POST("manager/User/abnormalApply")
    Observable<APIResponse<PageList<MyApplyBean.DataBean>>> myapplyAbnormal(@Field("userId") int userId, @Field("startTime") String startTime,
                                                           @Field("endTime") String endTime, @Field("storeName") String storeName,
                                                           @Field("page") int page, @Field("size") int size);
    //获取投诉列表
    @FormUrlEncoded
    @POST("manager/Order/getAppealList")
    Observable<APIResponse<ComplainListBean>> getAppealList(@Field("manageId") int userId, @Field("page") int page,@Field("size") int size, @Field("dealStatus") int dealStatus,@Field("storeName") String storeName);

    //获取申诉详情
    @FormUrlEncoded
    @POST("manager/Order/appealDetail")
    Observable<APIResponse<ComplainDesBean>> getComplainDes(@Field("id") int id);

    //设备告警
    @FormUrlEncoded
    @POST("manager/User/warning")
    Observable<WarningBean> equiperror(@Field("userId") int userId);

}
