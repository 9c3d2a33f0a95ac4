/*
 * Serializable holder for one evaluated basket entry with its evaluation history and monthly
 * prices. It also holds ids, a quantity, date strings, an expiry flag, the model's name and image,
 * and the last price with its currency. It only stores values, and the getters return the stored
 * references, so the two lists are shared with whoever set them.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.Evaluation;
import com.melvirel.recycle.personal.bean.ModelsMonthPrices;

import java.io.Serializable;
import java.util.List;

public class EvaluateDetailContent implements Serializable{
	
	/**
	 * Held as an int here, while CustomersBasket and AddToCartContent keep the same-named id as a
	 * long, so values above Integer.MAX_VALUE do not fit.
	 */
	int customersBasketId;
	int modelsId;
	String customersId;
	int quantity;
	/**
	 * addedDate and ordersDate are plain strings; this class does no parsing or format check on
	 * them.
	 */
	String addedDate;
	/**
	 * An int flag whose values this class does not interpret.
	 */
	int isExpired;
	List<Evaluation> evaluationList;
	String modelsName;
	String currency;
	double lastEvaluationPrice;
	/**
	 * Left null when unset, as is evaluationList.
	 */
	List<ModelsMonthPrices> modelsMonthPricesList;
	String ordersDate;
	String modelsImage;
	
	public int getCustomersBasketId() {
		return customersBasketId;
	}

	public void setCustomersBasketId(int customersBasketId) {
		this.customersBasketId = customersBasketId;
	}

	public int getModelsId() {
		return modelsId;
	}

	public void setModelsId(int modelsId) {
		this.modelsId = modelsId;
	}

	public String getCustomersId() {
		return customersId;
	}

	public void setCustomersId(String customersId) {
		this.customersId = customersId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getAddedDate() {
		return addedDate;
	}

	public void setAddedDate(String addedDate) {
		this.addedDate = addedDate;
	}

	public int getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}

	public List<Evaluation> getEvaluationList() {
		return evaluationList;
	}

	public void setEvaluationList(List<Evaluation> evaluationList) {
		this.evaluationList = evaluationList;
	}

	public String getModelsName() {
		return modelsName;
	}

	public void setModelsName(String modelsName) {
		this.modelsName = modelsName;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public double getLastEvaluationPrice() {
		return lastEvaluationPrice;
	}

	public void setLastEvaluationPrice(double lastEvaluationPrice) {
		this.lastEvaluationPrice = lastEvaluationPrice;
	}

	public List<ModelsMonthPrices> getModelsMonthPricesList() {
		return modelsMonthPricesList;
	}

	public void setModelsMonthPricesList(
			List<ModelsMonthPrices> modelsMonthPricesList) {
		this.modelsMonthPricesList = modelsMonthPricesList;
	}

	public String getOrdersDate() {
		return ordersDate;
	}

	public void setOrdersDate(String ordersDate) {
		this.ordersDate = ordersDate;
	}

	public String getModelsImage() {
		return modelsImage;
	}

	public void setModelsImage(String modelsImage) {
		this.modelsImage = modelsImage;
	}
	
}
