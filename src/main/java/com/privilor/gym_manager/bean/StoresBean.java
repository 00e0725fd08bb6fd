/*
 * Wraps a response that holds a status code, a message and a list of per-store summaries. Unlike
 * the other beans here, it keeps private fields behind getters and setters, is not Serializable
 * and has no toString, so printing it gives the default Object text. DataBean carries the same
 * store counters as StoreNewBean except pendingNum and announcementNum.
 */
package com.privilor.gym_manager.bean;

import java.util.List;

public class StoresBean {

	/**
	 * Stays 0 until setCode is called; nothing here checks its value.
	 */
	private int code;
	private String message;
	/**
	 * getData and setData pass the same list reference in and out, so changes made through either
	 * reference show in the other.
	 */
	private List<DataBean> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Static nested class, so a DataBean can be created without a StoresBean, unlike the inner
	 * classes in IncomeListBean and MessageListBean.
	 */
	public static class DataBean {

		private int storeId;
		private String storeName;
		private int abnormalNum;
		private int closeTimeNum;
		private int emergencyNum;
		private int inStoreNum;
		private int lackGoodsNum;
		private int noticeNum;
		private String storePic;
		private int alarmNum;
		private int storeStatus;

		/**
		 * Every int counter starts at 0, so an unset count reads the same as a true zero through
		 * its getter.
		 */
		private int unusualOrderNum;

		private int online;
		private int close;
		private int facility;
		private int emergency;
		private int order;
		private int stockout;
		private int security;
		private int count;

		/**
		 * Each getter returns its field and each setter overwrites it with no checks, so negative
		 * counts are stored as given.
		 */
		public int getAbnormalNum() {
			return abnormalNum;
		}

		public void setAbnormalNum(int abnormalNum) {
			this.abnormalNum = abnormalNum;
		}

		public int getAlarmNum() {
			return alarmNum;
		}

		public void setAlarmNum(int alarmNum) {
			this.alarmNum = alarmNum;
		}

		public int getCloseTimeNum() {
			return closeTimeNum;
		}

		public void setCloseTimeNum(int closeTimeNum) {
			this.closeTimeNum = closeTimeNum;
		}

		public int getEmergencyNum() {
			return emergencyNum;
		}

		public void setEmergencyNum(int emergencyNum) {
			this.emergencyNum = emergencyNum;
		}

		public int getInStoreNum() {
			return inStoreNum;
		}

		public void setInStoreNum(int inStoreNum) {
			this.inStoreNum = inStoreNum;
		}

		public int getLackGoodsNum() {
			return lackGoodsNum;
		}

		public void setLackGoodsNum(int lackGoodsNum) {
			this.lackGoodsNum = lackGoodsNum;
		}

		public int getNoticeNum() {
			return noticeNum;
		}

		public void setNoticeNum(int noticeNum) {
			this.noticeNum = noticeNum;
		}

		public int getStoreId() {
			return storeId;
		}

		public void setStoreId(int storeId) {
			this.storeId = storeId;
		}

		public String getStoreName() {
			return storeName;
		}

		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}

		public String getStorePic() {
			return storePic;
		}

		public void setStorePic(String storePic) {
			this.storePic = storePic;
		}

		public int getStoreStatus() {
			return storeStatus;
		}

		public void setStoreStatus(int storeStatus) {
			this.storeStatus = storeStatus;
		}

		public int getUnusualOrderNum() {
			return unusualOrderNum;
		}

		public void setUnusualOrderNum(int unusualOrderNum) {
			this.unusualOrderNum = unusualOrderNum;
		}

		/**
		 * getOnline and getClose read two independent fields; a caller that wants a total must add
		 * them itself.
		 */
		public int getOnline() {
			return online;
		}

		public void setOnline(int online) {
			this.online = online;
		}

		public int getClose() {
			return close;
		}

		public void setClose(int close) {
			this.close = close;
		}

		public int getFacility() {
			return facility;
		}

		public void setFacility(int facility) {
			this.facility = facility;
		}

		public int getEmergency() {
			return emergency;
		}

		public void setEmergency(int emergency) {
			this.emergency = emergency;
		}

		public int getOrder() {
			return order;
		}

		public void setOrder(int order) {
			this.order = order;
		}

		public int getStockout() {
			return stockout;
		}

		public void setStockout(int stockout) {
			this.stockout = stockout;
		}

		public int getSecurity() {
			return security;
		}

		public void setSecurity(int security) {
			this.security = security;
		}

		/**
		 * count has no link to the other counters here, and setting it changes none of them.
		 */
		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}


}
