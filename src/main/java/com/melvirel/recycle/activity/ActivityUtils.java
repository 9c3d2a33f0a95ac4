/*
 * Shared int codes: request codes from 100, result codes from 200 and the values from 300, so no
 * two values are equal.
 */
package com.melvirel.recycle.activity;

public class ActivityUtils {

	public static int REQUEST_CODE_START_OFFER = 100;
	public static int REQUEST_CODE_QUESTION = 101;
	public static int REQUEST_CODE_SEARCH_RESULT = 102;
	public static int REQUEST_CODE_SEARCH_PHONE = 103;
	public static int REQUEST_CODE_PHONE = 104;
	public static int REQUEST_CODE_CHECK_OUT = 105;

	public static int RESULT_CLEAR = 200;
	public static int RESULT_FINISH_ALL = 201;

	public static int FROM_OFFER = 300;
	public static int FROM_CART = 301;
}
