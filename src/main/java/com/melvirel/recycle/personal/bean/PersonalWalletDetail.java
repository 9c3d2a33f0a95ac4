/*
 * Holds one fee entry: ids for the entry, order and invoice, a recommendFee amount, an added date
 * as text, a customer id, an int charged flag and the OrderInfo line it points to.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

public class PersonalWalletDetail implements Serializable{

   int recommendDetailFeeId;
   /**
    * This ordersId is separate from the ordersId inside ordersItem, and nothing keeps the two
    * equal.
    */
   int ordersId;
   double recommendFee;
   String addedDate;
   String customersId;
   int recommendInvoiceId;
   int isCharged;
   /**
    * This nested OrderInfo is null until set. Serializing this entry serializes that object too,
    * and the getter returns the same instance, so edits made through it change this entry's data.
    */
   OrderInfo ordersItem;

    public int getRecommendDetailFeeId() {
        return recommendDetailFeeId;
    }

    public void setRecommendDetailFeeId(int recommendDetailFeeId) {
        this.recommendDetailFeeId = recommendDetailFeeId;
    }

    public int getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(int ordersId) {
        this.ordersId = ordersId;
    }

    public double getRecommendFee() {
        return recommendFee;
    }

    public void setRecommendFee(double recommendFee) {
        this.recommendFee = recommendFee;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public String getCustomersId() {
        return customersId;
    }

    public void setCustomersId(String customersId) {
        this.customersId = customersId;
    }

    public int getRecommendInvoiceId() {
        return recommendInvoiceId;
    }

    public void setRecommendInvoiceId(int recommendInvoiceId) {
        this.recommendInvoiceId = recommendInvoiceId;
    }

    public int getIsCharged() {
        return isCharged;
    }

    public void setIsCharged(int isCharged) {
        this.isCharged = isCharged;
    }

    public OrderInfo getOrdersItem() {
        return ordersItem;
    }

    public void setOrdersItem(OrderInfo ordersItem) {
        this.ordersItem = ordersItem;
    }
}
