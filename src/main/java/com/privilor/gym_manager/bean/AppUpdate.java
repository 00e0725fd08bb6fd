/*
 * Describes an app update offer: version fields, the download URL, a title, upgrade notes and an
 * isForce flag, with the two class constants naming the update modes.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class AppUpdate implements Serializable {

    public static final int UPDATE_FORCE = 1;//强制更新

    public static final int UPDATE_IGORE = 2;//选择性更新

    public int id;

    public String varsionCode;

    public String apkUrl;

    public String title;

    public String upgradePoint;

    public int status;

    public int isForce;

    public long updateTime;

    public long createTime;

    public int varsion;

    public int appType;


    /**
     * getFields also returns public static fields, so the dump includes UPDATE_FORCE=1 and
     * UPDATE_IGORE=2 beside the instance fields. Each entry is name=value, a newline and a comma,
     * and the last comma is removed.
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
