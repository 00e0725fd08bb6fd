package com.privilor.gym_manager.inter;

/**
 * Implemented by views to report whether pulling down or pulling up is currently allowed.
 */
public interface Pullable {

	/**
	 * 判断是是否可以下拉
	 * 
	 * @return true时可以下拉
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 * 
	 * @return true是可以上拉
	 */
	boolean canPullUp();


}
