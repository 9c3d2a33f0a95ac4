/*
 * Serializable so the provider can store it as a blob.
 */
package com.melvirel.recycle.search.bean;

import java.io.Serializable;

public class SearchHistoryBean implements Serializable {

	public String value;
	public long time;
}
