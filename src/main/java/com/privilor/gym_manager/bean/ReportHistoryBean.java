/*
 * Holds one abnormal-event report with its picture, type, code and reporting manager, as public
 * fields printed reflectively.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ReportHistoryBean implements Serializable {
    public int id;
    public int userId;
    /**
     * manegeId and manageId are separate fields, filled and printed independently of each other;
     * manegeName is likewise its own field.
     */
    public int manegeId;
    public int abnormalId;
    public String abnormalPic;
    public String abnormalDetail;
    public String abnormalType;
    public String abnormalDescribe;
    public Long createTime;
    public String abnormalCode;
    public int manageId;
    public String mobile;
    public String manegeName;
    public int emergencyId;
    public int declareId;
    public String source;
    public Long updateTime;

    /**
     * Output is one name=value per line, and unset Long times print as "null".
     */
    @Override
    public String toString() {
        String info = "";
        Field[] fields = this.getClass().getFields();
        for (Field field : this.getClass().getFields()) {
            try {
                info += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {

            }
        }
        info = this.getClass().getSimpleName() + "[" + (fields.length != 0 ? info.substring(0, info.length() - 1) : "") + "]";
        return info;
    }
}
