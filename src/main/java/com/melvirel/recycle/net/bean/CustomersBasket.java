/*
 * Serializable holder for one basket entry: model and city ids, the last evaluation price with its
 * currency string, the basket id, and the model's name and image, all reached through plain
 * getters and setters.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class CustomersBasket implements Serializable{
	
	long modelsId;
	
	/**
	 * Held as a double with no fixed scale; nothing in this class rounds it.
	 */
	double lastEvaluationPrice;
	long cityId;
	String currency;
	/**
	 * Kept as a long, the same width AddToCartContent uses for its customersBasketId.
	 */
	long customersBasketId;
	String modelsName;
	String modelsImage;

	public long getModelsId() {
		return modelsId;
	}

	public void setModelsId(long modelsId) {
		this.modelsId = modelsId;
	}

	public double getLastEvaluationPrice() {
		return lastEvaluationPrice;
	}

	public void setLastEvaluationPrice(double lastEvaluationPrice) {
		this.lastEvaluationPrice = lastEvaluationPrice;
	}

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public long getCustomersBasketId() {
		return customersBasketId;
	}

	public void setCustomersBasketId(long customersBasketId) {
		this.customersBasketId = customersBasketId;
	}

	public String getModelsName() {
		return modelsName;
	}

	public void setModelsName(String modelsName) {
		this.modelsName = modelsName;
	}

	public String getModelsImage() {
		return modelsImage;
	}

	public void setModelsImage(String modelsImage) {
		this.modelsImage = modelsImage;
	}
}
