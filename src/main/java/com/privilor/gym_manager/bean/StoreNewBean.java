/*
 * Holds one store's summary counts, such as alarms, emergencies, people in store and missing
 * goods, plus online and offline counts, as public int fields with a reflective toString.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class StoreNewBean implements Serializable {
	public String storePic;
	public int abnormalNum;
	public int alarmNum;
	public int closeTimeNum;
	public int emergencyNum;
	public int inStoreNum;
	public int count;
	public int lackGoodsNum;
	public int noticeNum;
	public int storeId;
	public String storeName;
	public int storeStatus;
	public int unusualOrderNum;
	public int pendingNum;//待处理
	public int announcementNum;//公告人数

	public int online;//在线（开）
	public int close;//不在线（关）

	public int facility;//设备
	public int emergency;//应急
	public int order;//订单
	public int stockout;//缺货
	public int security;//安全

	/**
	 * Every counter is printed even when unset and then shows 0; storePic and storeName print
	 * "null" when absent.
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
