/*
 * Holds one month of recycling statistics: the month as text, the number of units recycled, and
 * their average actual price, each with plain accessors.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class PriceMonth  implements Serializable{

    /**
     * Kept as text with no parsing here; the zero-padded year-month form sorts lexicographically
     * in time order, so string comparison orders months correctly.
     */
    String priceMonth; // priceMonth - 价格周期（格式：YYYY-MM）
    int customerRecycleCount; // customerRecycleCount - 回收量（台数）
    double customerAvgPrice; // customerAvgPrice - 平均价格（实际回收价）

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
}
