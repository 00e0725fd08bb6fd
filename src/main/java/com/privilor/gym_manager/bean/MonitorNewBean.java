/*
 * Holds one alarm record for a store, with its code, description, picture link and status, as
 * public fields printed by a reflective toString.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class MonitorNewBean implements Serializable {
	public int id;
	public int userId;
	public int alarmType;
	public String alarmCode;
	public String alarmDesc;
	public Long createTime;
	public Long updateTime;
	public int status;
	public int storeId;
	public int manageId;
	public String storeName;
	public String safetyName;
	public String picUrl;
	public String safetyType;

	/**
	 * Unset Long times print "null" and unset ints print 0, so the printed output cannot tell a
	 * missing status from status 0.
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
