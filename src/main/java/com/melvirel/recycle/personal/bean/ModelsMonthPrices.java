/*
 * Carries one model's figures for one month: a recycle count, an average price, a change value and
 * an operator time, each stored and returned exactly as the caller gives it.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

public class ModelsMonthPrices implements Serializable {
    int modelsId;
    /**
     * The month and operator time are kept as text and never parsed here, so their format is
     * whatever the caller supplied, and both stay null until set.
     */
    String priceMonth;
    int customerRecycleCount;
    double customerAvgPrice;
    /**
     * Unlike the int count above, this field is a double, so fractional values are kept as they
     * are.
     */
    double recycleChangeCount;
    String operatorTime;

    public int getModelsId() {
        return modelsId;
    }

    public void setModelsId(int modelsId) {
        this.modelsId = modelsId;
    }

    public String getPriceMonth() {
        return priceMonth;
    }

    public void setPriceMonth(String priceMonth) {
        this.priceMonth = priceMonth;
    }

    public int getCustomerRecycleCount() {
        return customerRecycleCount;
    }

    public void setCustomerRecycleCount(int customerRecycleCount) {
        this.customerRecycleCount = customerRecycleCount;
    }

    public double getCustomerAvgPrice() {
        return customerAvgPrice;
    }

    public void setCustomerAvgPrice(double customerAvgPrice) {
        this.customerAvgPrice = customerAvgPrice;
    }

    public double getRecycleChangeCount() {
        return recycleChangeCount;
    }

    public void setRecycleChangeCount(double recycleChangeCount) {
        this.recycleChangeCount = recycleChangeCount;
    }

    public String getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(String operatorTime) {
        this.operatorTime = operatorTime;
    }
}
