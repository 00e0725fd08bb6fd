/*
 * Holds one page of income records together with paging counters, as plain public fields with no
 * logic beyond printing. The outer bean carries the page numbers and flags and a list of Income
 * entries, and each Income may hold a UserInfo, so the types nest three deep. Every level has the
 * same reflective toString, so printing the page prints each entry and its user through the list's
 * and the fields' own toString.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class IncomeListBean implements Serializable {
	public int total;
	public int size;
	public int pageNum;
	public int pageSize;
	public int startRow;
	public int endRow;
	public int pages;
	public int prePage;
	public int nextPage;
	public int lastPage;
	public int firstPage;
	/**
	 * The four page flags are Boolean objects rather than boolean, so a flag never set stays null
	 * and prints as "null", while the int counters above default to 0.
	 */
	public Boolean isFirstPage;
	public Boolean isLastPage;
	public Boolean hasPreviousPage;
	public Boolean hasNextPage;
	public int navigatePages;
	public int navigateFirstPage;
	public int navigateLastPage;
	public String orderBy;
	/**
	 * Entries are instances of the inner Income class; a null list prints as "null".
	 */
	public List<Income> list;
	public List<Integer> navigatepageNums;

	/**
	 * Builds "IncomeListBean[name=value\n,...]" from every public field found by reflection, in
	 * whatever order getFields returns them. Each pair ends in a newline and a comma, so for
	 * total=3 and size=1 the text grows as "total=3\n,size=1\n," before trimming. A field whose
	 * read throws is skipped silently.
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
		// The substring drops only the final comma, so the result ends with a newline before "]".
		// With no public fields, info is empty, and the length check keeps substring from being
		// called with an end index of -1.
		info = this.getClass().getSimpleName() + "[" + (fields.length != 0 ? info.substring(0, info.length() - 1) : "") + "]";
		return info;
	}

	/**
	 * Non-static inner class, so an Income can only be created through an IncomeListBean instance,
	 * as in page.new Income().
	 */
	public class Income implements Serializable {
		public String businessHours;
		public int id;
		public int storeId;
		public String goodsName;
		public int amount;
		public int payStatus;
		/**
		 * Times and orderSn are boxed Long and stay null when absent, while every int field
		 * defaults to 0, so a 0 cannot be told apart from a missing value.
		 */
		public Long endTime;
		public int userId;
		public int elasticMin;
		public Long createTime;
		public int payMoney;
		public int deductionMoney;
		public int couponId;
		public int appealResult;
		public Long payTime;
		public Long updateTime;
		public int facilityId;
		public String facilityNo;
		public String storeAddress;
		public int motionId;
		public String slotNo;
		public int overtimePayStatus;
		public Long startTime;
		public Long orderSn;
		/**
		 * Nested user record; printing an Income prints it through UserInfo.toString, or as "null"
		 * when absent.
		 */
		public UserInfo userInfo;
		public int orderMoney;
		public int overtimeStatus;
		public String storeName;
		public int goodsId;
		public int exceedMinute;
		public int inStore;
		public int appealSign;
		public int motionDuration;
		public int exceedMoney;
		public int payChannel;
		public Long leaveStore;
		public int orderStatus;

		/**
		 * Same reflective printing as the outer toString; getFields returns public fields only, so
		 * the hidden reference to the enclosing IncomeListBean is not printed.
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

		/**
		 * Inner class of Income, so creating one needs an Income, which in turn needs an
		 * IncomeListBean. Every field is a String, so numbers and flags arrive and print as text.
		 */
		public class UserInfo implements Serializable {
			public String scale_name;
			public String scale_descr;
			public String vocation;
			public String v;
			public String create_time;
			public String id;
			public String user_id;
			public String body_high;
			public String head_img;
			public String start_weight;
			public String platform;
			public String fans_num;
			public String province;
			public String nickname;
			public String desc_weight;
			public String invited_code;
			public String update_time;
			public String age;
			public String city;
			public String descr;
			public String birthday;
			public String mobile;
			public String is_shield;
			public String sex;
			public String first_weight;
			public String continuous_weight;
			public String continuous_sport_days;
			public String continuous_food_days;
			public String follows_num;
			public String total_out_calory;
			public String is_follow;
			public String shake_name;
			public String shake_descr;

			/**
			 * Prints as "UserInfo[...]" because getSimpleName gives the bare inner name without
			 * the outer classes.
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
	}
}
