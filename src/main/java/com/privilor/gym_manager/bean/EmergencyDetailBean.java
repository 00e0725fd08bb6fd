/*
 * Holds the same fields as the emergency summary plus update time, handling result, business
 * status and the list of ReportHistoryBean handling records, so one emergency can be shown in
 * detail.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class EmergencyDetailBean implements Serializable {
    public int id;
    public Long createTime;
    public Long updateTime;
    public int manageId;

    public String storeName;
    public int storeId;

    public int status;
    public int dealStatus;
    public int declareType;
    //处理结果
    public int dealResult;
    //营业状态
    public int businessStatus;

    public int abnormalType;
    public String abnormalCode;
    public String abnormalDetail;

    //处理记录
    public List<ReportHistoryBean> history;

    /**
     * history prints through List.toString, so each record's own toString appears inside this one.
     * A missing list shows as history=null.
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
