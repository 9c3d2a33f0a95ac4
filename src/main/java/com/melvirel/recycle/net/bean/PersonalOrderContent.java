/*
 * Serializable holder for one page of PersonalOrder items, with the total record count, records
 * per page and a single ordersStatusName string. That status name is held once on the container
 * rather than on each order.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.PersonalOrder;

import java.io.Serializable;
import java.util.List;

public class PersonalOrderContent implements Serializable{
	
	int totalRecordCount;             
	int recordPerPage;
	String ordersStatusName;
	
	/**
	 * Stays null when unset; the two int counts are independent and are not checked against its
	 * size.
	 */
	List<PersonalOrder> list;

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

	public String getOrdersStatusName() {
		return ordersStatusName;
	}
	
	public void setOrdersStatusName(String ordersStatusName) {
		this.ordersStatusName = ordersStatusName;
	}
	
	public List<PersonalOrder> getList() {
		return list;
	}

	public void setList(List<PersonalOrder> list) {
		this.list = list;
	}
}
