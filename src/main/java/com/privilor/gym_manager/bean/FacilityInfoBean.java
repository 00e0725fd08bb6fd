/*
 * Holds the same public facility fields, in the same order, as FacilityBean, but it is a separate
 * type that does not implement Serializable. Converting between the two means copying the fields
 * one by one.
 */
package com.privilor.gym_manager.bean;

import java.lang.reflect.Field;

public class FacilityInfoBean {

    public int id;
    public Long createTime;                     //创建时间
    public Long updateTime;                     //更新时间
    public int firmStoreId;                     //出厂门店
    public int storeId;                         //绑定门店
    public String storeName;
    public String facilityNo;                   //设备序列号
    public String facilityName;                 //设备名称
    public String runningTime;                  //累计运行时间
    public String facilityType;                 //设备型号
    public String facilityFirm;                 //设备厂商
    public String facilityVsersion;             //设备版本号
    public String electrifiedSwitch;            //通电开关
    /**
     * Because it is a String, the enabled and disabled states are compared as text, and null
     * counts as one of those states rather than as missing data.
     */
    public String useStatus;                    //料理：启用(null)      禁用(false)  智体启用(1)      禁用（0）
    public int runStatus;                       //运行状态
    public int subsetNum;                       //级联设备数
    public int abnormalCount;                   //异常次数
    public int repairedCount;                   //维修次数
    public int facilityIconId;                  //设备分类ID
    public String facilityPosition;             //设备位置
    public String remarks;                      //备注
    public int facilityKind;                    //1 料理机， 2 智颜仪 , 3 智体仪

    /**
     * For each public field, adds name=value, a newline and a comma, then drops the final comma.
     * With facilityKind set to 2 that entry reads facilityKind=2.
     */
    @Override
    public String toString(){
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
