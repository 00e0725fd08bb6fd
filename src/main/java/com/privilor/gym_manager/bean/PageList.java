/*
 * Generic page holder with the same paging fields as the list beans here, but its entries can be
 * of any type T instead of an inner class.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class PageList<T> implements Serializable {
	public int pageNum;
	public int pageSize;
	public int size;
	public int startRow;
	public int endRow;
	public int total;
	public int pages;
	public int firstPage;
	public int prePage;
	public int nextPage;
	public int lastPage;
	public Boolean isFirstPage;
	public Boolean isLastPage;
	public Boolean hasPreviousPage;
	public Boolean hasNextPage;
	public int navigatePages;
	public int navigateFirstPage;
	public int navigateLastPage;
	public String orderBy;
	/**
	 * Entries are printed by their own toString, so a PageList of LockerBean prints each locker's
	 * fields inline.
	 */
	public List<T> list;
	public List<Integer> navigatepageNums;

	/**
	 * The generic type is erased at runtime, so for any T the result starts with "PageList[".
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
