/*
 * Serializable holder for one search keyword entry: its id, text, hot level and search count, each
 * with a plain getter and setter.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class HotSearchBean implements Serializable{
	long keywordsId;
	String keywords;
	int hotLevel;
	/**
	 * A long, while hotLevel is an int; neither is range-checked here.
	 */
	long searchCount;

	public long getKeywordsId() {
		return keywordsId;
	}

	public void setKeywordsId(long keywordsId) {
		this.keywordsId = keywordsId;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getHotLevel() {
		return hotLevel;
	}

	public void setHotLevel(int hotLevel) {
		this.hotLevel = hotLevel;
	}

	public long getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(long searchCount) {
		this.searchCount = searchCount;
	}

}
