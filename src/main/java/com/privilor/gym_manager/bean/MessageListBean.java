/*
 * Holds one page of messages with the same paging fields and toString as IncomeListBean, but its
 * list holds Content entries instead of income records. Content is an inner class, so each entry
 * is tied to an enclosing MessageListBean.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class MessageListBean implements Serializable {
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
	 * The Boolean flags stay null when never set, while the int counters fall back to 0.
	 */
	public Boolean isFirstPage;
	public Boolean isLastPage;
	public Boolean hasPreviousPage;
	public Boolean hasNextPage;
	public int navigatePages;
	public int navigateFirstPage;
	public int navigateLastPage;
	public String orderBy;
	public List<Content> list;
	public List<Integer> navigatepageNums;

	/**
	 * Joins every public field as name=value with "\n," after each, then drops the last comma.
	 * With no public fields the guard skips substring, which would otherwise get an end index of
	 * -1.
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
	 * Non-static, so a Content needs an outer bean to be created, as in page.new Content().
	 */
	public class Content implements Serializable {
		public String content;
		public int id;
		public String title;
		public int userId;
		public int userType;
		public int status;
		public int storeId;
		public int messageId;
		public int messageType;
		public int createUserId;
		public int readStatus;
		/**
		 * The timestamps are boxed Long and may be null; readStatus and the other ints read 0 when
		 * missing.
		 */
		public Long createTime;
		public Long updateTime;

		/**
		 * Same pattern as the outer toString; the printed name is "Content" because getSimpleName
		 * omits the outer class.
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
