/*
 * Holds key strings for stored flags and for login and personal data, plus one mutable static int
 * shared as the current personal order type.
 */
package com.melvirel.recycle.constant;

public class PreferencesConst {
	public static final String IS_FIRST_START="IS_FIRST_START";
	
	public static final String EXTRA_LOGIN_INFO="EXTRA_LOGIN_INFO";
	
	public static final String EXTRA_PERSONAL_INFO = "EXTRA_PERSONAL_INFO";
	
	public static final String EXTRA_IS_LOGIN = "EXTRA_IS_LOGIN";
	
	public static int CUR_PERSONAL_ORDER_TYPE = 0;
}
