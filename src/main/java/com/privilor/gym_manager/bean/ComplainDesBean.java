/*
 * Holds the detail of one overtime complaint: member, store and order ids, the minutes and fee
 * beyond the limit, handling fields, the enter, leave, real-leave, start and end times, and the
 * member's UserInfoBean.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ComplainDesBean implements Serializable{
    public int id;                  //投诉id
    public Long createTime;
    public Long updateTime;
    public int manageId;
    public int storeId;
    public int userId;              //会员id
    public int orderId;
    public String storeName;        //门店
    public int beyondMin;           //超出分钟数
    public int beyondMoney;         //超出费用
    public int dealStatus;          //投诉状态  0 未处理 ，1已处理
    public String dealOpinion;
    public int dealCode;
    public int dealerUserId;
    public int dealerType;          //   0 后台用户处理 ，1 硬件处理
    /**
     * Times are boxed Long and may be null, so unbox them only after a null check.
     */
    public Long enterTime;          //进场时间
    public Long leaveTime;          //离场时间
    public Long realLeaveTime;      //真正离场时间
    public Long startTime;          //起始时间
    public Long endTime;            //离场时间
    public String appealState;       //申诉处理状态
    public UserInfoBean userInfo;

    /**
     * Prints each public field as name=value plus a newline and a comma, minus the final comma.
     * userInfo is shown through its own toString, and null fields print as null.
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
