/*
 * Holds one facility record as public, serializable fields, with createTime and updateTime as
 * nullable Long values. AbnormalDetailBean embeds it as facilityInfo.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class FacilityBean implements Serializable {
    public int id;
    public Long createTime;
    public Long updateTime;
    public int firmStoreId;
    public int storeId;
    public String storeName;
    public String facilityNo;
    public String facilityName;
    /**
     * Kept as a String, so any arithmetic on the running time needs parsing first.
     */
    public String runningTime;
    public String facilityType;
    public String facilityFirm;
    public String facilityVsersion;
    public String electrifiedSwitch;
    public String useStatus;
    public int runStatus;
    public int subsetNum;
    public int abnormalCount;
    public int repairedCount;
    public int facilityIconId;
    public String facilityPosition;
    public String remarks;

    public int facilityKind;        //1 料理机， 2 智颜仪 , 3 智体仪
    /**
     * Builds FacilityBean[ followed by name=value, a newline and a comma per public field, strips
     * the last comma and closes with ]. Reflection does not promise any field order.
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
