/*
 * Holds one fault report's detail: store and facility, the abnormal code, type, picture and
 * description, the linked member's UserInfoBean, and two separate status fields,
 * abnormalDealStatus and dealStatus.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class FaultDesBean implements Serializable {
    public int id;              //异常id
    /**
     * Boxed Long, so it can be null, unlike the int ids that default to 0.
     */
    public Long createTime;
    public int userId;
    public int storeId;         //门店id
    public String storeName;    //门店名称
    public int facilityId;      //设备id
    public String abnormalCode; //设备异常码
    public String facilityName; //设备名称
    public int facilityType;    //设备类型  1 料理机， 2 智颜仪
    public String abnormalType; //异常类型
    public String abnormalPic;  //异常图片地址
    public int abnormalDealStatus;  //0 未处理，1 已处理，2 处理中
    public int manageId;        // 企业用户id
    public int dealCode;
    public String abnormalDescribe; //异常描述
    public UserInfoBean userInfo;   //异常关联的用户信息
    public int dealStatus;  //投诉关联的处理方式

    /**
     * Dumps all public fields as name=value, a newline and a comma, cutting the last comma.
     * userInfo appears through its own toString.
     */
    @Override
    public String toString() {
        String info = "";
        Field fields[] = this.getClass().getFields();
        for(Field field : this.getClass().getFields()){
            try{
                info += field.getName()+"="+field.get(this)+"\n"+",";
            }catch (Exception e){

            }
        }
        return this.getClass().getSimpleName()+"["+(fields.length == 0?info:info.substring(0,info.length()-1))+"]";
    }
}
