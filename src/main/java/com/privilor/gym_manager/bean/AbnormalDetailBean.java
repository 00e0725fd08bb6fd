/*
 * Carries one facility abnormality record as public fields: the store and facility it concerns,
 * the abnormal code, type, picture and description, a handling status, the full FacilityBean in
 * facilityInfo, and the handling records in history.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class AbnormalDetailBean implements Serializable {
    public int id;
    /**
     * Boxed Long, so it stays null when the value is absent, while the int fields fall back to 0.
     */
    public Long createTime;
    public Long updateTime;
    public int readStatus;
    public int declareId;
    public int manageId;
    public String storeName;
    public int storeId;
    public int facilityId;
    public String facilityName;
    public String areaInfo;
    public String abnormalCode;
    public String abnormalType;
    public String abnormalPic;
    public String abnormalDescribe;
    public int handleStatus;
    public int source;
    public String time;
    public FacilityBean facilityInfo;
    //处理记录
    public List<ReportHistoryBean> history;

    /**
     * Appends name=value, a newline and a comma for each public field, then cuts off only the
     * final comma. A single field id=3 would give AbnormalDetailBean[ then id=3, a newline and ].
     * facilityInfo and history are expanded through their own toString.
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
