/*
 * Callback through which a component hands a search key string to its listener.
 */
package com.privilor.gym_manager.inter;

public interface OnSearchListener {

	void search(String searchKey);
}
