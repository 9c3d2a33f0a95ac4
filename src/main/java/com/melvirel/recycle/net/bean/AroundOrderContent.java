/*
 * Serializable holder for a list of AroundOrder items together with two int counts,
 * totalRecordCount and recordPerPage, each reached through a plain getter and setter.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.discovery.bean.AroundOrder;

import java.io.Serializable;
import java.util.List;

public class AroundOrderContent implements Serializable{
	
	int totalRecordCount;             
	int recordPerPage; 
	
	/**
	 * Stays null if never set; nothing here fills it with a default or checks it against the
	 * counts.
	 */
	List<AroundOrder> list;

	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	public void setTotalRecordCount(int totalRecordCount) {
		this.totalRecordCount = totalRecordCount;
	}

	public int getRecordPerPage() {
		return recordPerPage;
	}

	public void setRecordPerPage(int recordPerPage) {
		this.recordPerPage = recordPerPage;
	}

	public List<AroundOrder> getList() {
		return list;
	}

	public void setList(List<AroundOrder> list) {
		this.list = list;
	}
}
