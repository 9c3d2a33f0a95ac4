/*
 * Holds one settlement period's figures: an int id, begin and end dates as unparsed strings, a
 * double total amount, two separate int counts and the settled flag, each behind a plain getter
 * and setter.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

/**
 * isSettled: 0 = not settled, 1 = settled. The field totalOrderCountl follows the getter the
 * adapter calls, so it is also the JSON key.
 */
public class PersonalSettlementDetail implements Serializable {
    /**
     * An int, so a new object reads 0 here, never null.
     */
    int recommendInvoiceId;
    String beginDate;
    String endDate;
    double totalAmount;
    int totalOrderCountl;
    /**
     * Stored apart from totalOrderCountl; nothing here relates the two counts.
     */
    int totalCount;
    /**
     * A new object reads 0, not settled; no other value is given a meaning here.
     */
    int isSettled;

    public int getRecommendInvoiceId() {
        return recommendInvoiceId;
    }

    public void setRecommendInvoiceId(int recommendInvoiceId) {
        this.recommendInvoiceId = recommendInvoiceId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalOrderCountl() {
        return totalOrderCountl;
    }

    public void setTotalOrderCountl(int totalOrderCountl) {
        this.totalOrderCountl = totalOrderCountl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getIsSettled() {
        return isSettled;
    }

    public void setIsSettled(int isSettled) {
        this.isSettled = isSettled;
    }
}
