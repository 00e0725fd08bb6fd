/*
 * Holds the owner account returned for a login, as public fields with a reflective toString.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class NewLoginBean implements Serializable {
	public String avatar;
	public Long createTime;
	public int id;
	public String ownerAccount;
	public String ownerName;
	public String ownerPassword;
	public String ownerPhone;
	public Long updateTime;

	/**
	 * Every public field is printed in getFields order; createTime and updateTime show "null" when
	 * unset because they are Long objects.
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
