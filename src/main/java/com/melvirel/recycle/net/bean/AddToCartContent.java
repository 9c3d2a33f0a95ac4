/*
 * Serializable holder with a single field, customersBasketId, kept as a long with a plain getter
 * and setter.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class AddToCartContent implements Serializable{

	long customersBasketId;

	public long getCustomersBasketId() {
		return customersBasketId;
	}

	public void setCustomersBasketId(long customersBasketId) {
		this.customersBasketId = customersBasketId;
	}
	
}
