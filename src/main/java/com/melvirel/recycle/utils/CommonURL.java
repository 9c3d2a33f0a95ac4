/*
 * Fixed addresses of the web pages the app opens, such as help, shipping, about, announcements,
 * agreements and point rules, each carrying the same from=103 query parameter.
 */
package com.melvirel.recycle.utils;

public class CommonURL {
	public final static String helpCenterURL =  "http://m.appvendor.example/help.html?from=103";
	public final static String expressURL =  "http://m.appvendor.example/shiptype_f14.html?from=103";
	public final static String aboutURL =  "http://m.appvendor.example/aboutus.html?from=103";
	public final static String announceURL =  "http://m.appvendor.example/announce.html?from=103";
	public final static String registerURL =  "http://m.appvendor.example/regagreementdetail.html?from=103";
	/**
	 * Ends with an empty ordersId parameter, so callers append an order id.
	 */
	public final static String noteURL = "http://m.appvendor.example/attention.html?from=103&ordersId=";
	public final static String pointRuleURL = "http://m.appvendor.example/integral_f25.html?from=103";
	public final static String balanceServiceURL = "http://m.appvendor.example/serviceagreement.html?from=103";
}
