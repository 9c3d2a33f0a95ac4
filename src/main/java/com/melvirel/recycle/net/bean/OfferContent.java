/*
 * Serializable holder for one price offer on a model. It holds ids, the last evaluation price with
 * its currency, the name and image, an array of monthly prices, a recycle count, an evaluation
 * description and an agent commission. Values pass through plain getters and setters untouched.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class OfferContent implements Serializable{
	
	/**
	 * An int here, while CustomersBasket keeps modelsId as a long.
	 */
	int modelsId;
	double lastEvaluationPrice;
	long cityId;
	String currency;
	String modelsName;
	String modelsImage;
	/**
	 * Despite the name, this is an array of PriceMonth rather than a List, so its length is fixed
	 * once set, and it stays null when never set.
	 */
	PriceMonth[] modelsMonthPricesList;
	int recycleCount;
	String evaluationsDesc;
	/**
	 * A double, like lastEvaluationPrice, with no rounding applied in this class.
	 */
	double agentCommission;

	public int getModelsId() {
		return modelsId;
	}

	public void setModelsId(int modelsId) {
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

	public PriceMonth[] getModelsMonthPricesList() {
		return modelsMonthPricesList;
	}

	public void setModelsMonthPricesList(PriceMonth[] modelsMonthPricesList) {
		this.modelsMonthPricesList = modelsMonthPricesList;
	}

	public int getRecycleCount() {
		return recycleCount;
	}

	public void setRecycleCount(int recycleCount) {
		this.recycleCount = recycleCount;
	}

	public String getEvaluationsDesc() {
		return evaluationsDesc;
	}

	public void setEvaluationsDesc(String evaluationsDesc) {
		this.evaluationsDesc = evaluationsDesc;
	}

	public double getAgentCommission() {
		return agentCommission;
	}

	public void setAgentCommission(double agentCommission) {
		this.agentCommission = agentCommission;
	}
}
