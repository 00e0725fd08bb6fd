/*
 * Holds one vending slot record with its store, facility, goods and remaining count and a warning
 * level, as public fields with a reflective toString.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class VendingMachineBean implements Serializable {
	public Long createTime;
	public Long updateTime;
	public int goodsSurplus;
	public String firmStoreId;
	public String storeName;
	public int storeId;
	public int goodsId;
	public int facilityId;
	public int warnNum;
	public int manageId;
	public String facilityNo;
	public int id;
	/**
	 * slotNo is an int here, while Income in IncomeListBean keeps slotNo as a String.
	 */
	public int slotNo;
	public int warnStatus;
	/**
	 * goodsInfo is printed through its own toString, or as "null" when unset.
	 */
	public GoodsInfo goodsInfo;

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
