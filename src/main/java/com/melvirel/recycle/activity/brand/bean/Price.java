/*
 * Serializable record of one month's recycling figures for a model: the month as text, the
 * customer recycle count and the customer average price, each with a getter and setter.
 */
package com.melvirel.recycle.activity.brand.bean;

import java.io.Serializable;

/**
 * 当前机型回收量实体类
 * 
 */
public class Price implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 7805540637687075318L;
	
	String priceMonth;
	long customerRecycleCount;
	long customerAvgPrice;

	public String getPriceMonth() {
		return priceMonth;
	}

	public void setPriceMonth(String priceMonth) {
		this.priceMonth = priceMonth;
	}

	public long getCustomerRecycleCount() {
		return customerRecycleCount;
	}

	public void setCustomerRecycleCount(long customerRecycleCount) {
		this.customerRecycleCount = customerRecycleCount;
	}

	public long getCustomerAvgPrice() {
		return customerAvgPrice;
	}

	public void setCustomerAvgPrice(long customerAvgPrice) {
		this.customerAvgPrice = customerAvgPrice;
	}

}
