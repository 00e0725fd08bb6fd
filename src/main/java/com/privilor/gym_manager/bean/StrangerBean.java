/*
 * Holds one alarm case with its original and new face values, video link, order and store, and the
 * handling status, remark and result, as public fields with a reflective toString.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class StrangerBean implements Serializable {
	public Long startTime;
	public String newFace;
	public int storeId;
	public Long orderSn;
	public int operatorId;
	public int operatorType;
	public Long createTime;
	public Long endTime;
	/**
	 * The user's profile nests here and prints through UserInfoBean.toString.
	 */
	public UserInfoBean userInfo;
	public String dealSuggest;
	public String videoUrl;
	public String originalFace;
	public Long updateTime;
	public String dealRemark;
	public int dealResult;
	public int orderId;
	public String alarmName;
	public String storeName;
	public int userId;
	public int id;
	public int dealStatus;
	public String alarmCode;
	public String alarmType;
	public String alarmDesc;


	/**
	 * Unset Long times and orderSn print "null", while unset dealStatus and dealResult print 0.
	 */
	@Override public String toString() {

		String info = "";
		Field[] fields = this.getClass().getFields();
		for (Field field : this.getClass().getFields()) {
			try {
				info += field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception ignored) {
			}
		}
		info = this.getClass().getSimpleName() + "[" + (fields.length != 0 ? info.substring(0, info.length() - 1) : "") + "]";
		return info;
	}
}
