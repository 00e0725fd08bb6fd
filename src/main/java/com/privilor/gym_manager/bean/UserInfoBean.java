/*
 * Holds a user's profile, including body data, social counts and account flags, as public fields
 * printed by a reflective toString. LockerHistoryBean and StrangerBean embed it as their userInfo,
 * so printing either of them prints this bean too.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class UserInfoBean implements Serializable {
    /**
     * Most fields are Strings, so numbers such as fans_num or age arrive and print as text; the
     * few int fields default to 0.
     */
    public String head_img;
    public String total_out_calory;
    /**
     * id and userId are ints and user_id is a String; they are three separate fields, and nothing
     * here keeps them in step.
     */
    public int id;
    public String nickname;
    public int userId;
    public int loginTimes;
    public String sex;
    public String scale_name;
    public String continuous_weight;
    public String sportGoal;
    public int creditScore;
    public int reportStatus;
    /**
     * updateTime and createTime are Long and may be null, and they are separate from the String
     * fields create_time and update_time.
     */
    public Long updateTime;
    public Long createTime;
    public String descr;
    public String is_pullblack;
    public int depositStatus;
    public String v;
    public String shake_descr;
    public String mobile;
    public String vocation;
    public String continuous_sport_days;
    public String scale_descr;
    public String follows_num;
    public int weight;
    public String desc_weight;
    public String is_follow;
    public int lastPlatform;
    public String fans_num;
    public String pullblacked;
    public String first_weight;
    public String continuous_food_days;
    public String brm_user_id;
    public String province;
    public String is_shield;
    public String body_high;
    public String brm_username;
    public String birthday;
    public String age;
    public String invited_code;
    public String create_time;
    public String shake_name;
    public String platform;
    public String user_id;
    public String start_weight;
    public String update_time;
    public String city;

    /**
     * Lists every public field as name=value, each pair on its own line, so the output for this
     * bean is long.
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
