package com.melvirel.recycle.activity.city.widget;

/**
 * Title char index event listener
 */
public interface OnIndexChange {
	/**
	 * Touch moved onto another char of the TitleIndexView
	 */
	void IndexChange(String title);
	/**
	 * TitleIndexView pressed down on a char
	 */
	void OnIndexViewDown(String title);
	/**
	 * TitleIndexView released
	 */
	void OnIndexViewUp();
}
