/*
 * Summarizes one emergency declaration for a store: ids, creation time, status and handling
 * status, the abnormal type, code and detail, and the declare type.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class EmergencyBean implements Serializable {

    public int id;
    public Long createTime;
    public int manageId;
    public String storeName;
    public int storeId;

    public int status;
    public int dealStatus;
    /**
     * An int here, while AbnormalDetailBean stores abnormalType as a String.
     */
    public int abnormalType;
    public String abnormalCode;
    public String abnormalDetail;

    public int declareType;
    /**
     * Lists each public field as name=value with a newline and a trailing comma, dropping only the
     * last comma.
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
