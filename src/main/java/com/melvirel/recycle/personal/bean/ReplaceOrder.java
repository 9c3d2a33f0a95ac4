/*
 * Models an order with a customer id, name, phone and address, plus a number, date, source,
 * province, status id and name, currency and currency value, shipping fee, total, grapType,
 * transaction type and a list of ReplaceOrderItem lines. Like PersonalOrder it only stores and
 * returns what callers set, but its fields differ, so the two types cannot be swapped.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;
import java.util.List;

public class ReplaceOrder implements Serializable {
    int ordersId;
    String ordersNo;
    /**
     * customersId is a String while the other ids are int, so it is compared as text and stays
     * null until set.
     */
    String customersId;
    String ordersDate;
    String ordersSource;
    String customersName;
    String customersPhone;
    int provinceId;
    int ordersStatusId;
    String currency;
    /**
     * This field is spelled currencyValue, while PersonalOrder uses urrencyValue, so code
     * converting one order type to the other must copy the value by hand between differently named
     * accessors.
     */
    double currencyValue;
    double shippingFee;
    /**
     * The total is whatever was last set; it is not recalculated from the items or from
     * shippingFee, so editing ordersItemList leaves it unchanged.
     */
    double ordersTotal;
    /**
     * grapType and transactionType are plain ints with no checking; either one reads 0 until set.
     */
    int grapType;
    int transactionType;
    String ordersStatusName;
    /**
     * This list is null until setOrdersItemList is called. The getter returns the stored list, so
     * callers that add items change this order directly, and serialization writes out the list and
     * its items.
     */
    List<ReplaceOrderItem> ordersItemList;
    String address;


    public int getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(int ordersId) {
        this.ordersId = ordersId;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public String getCustomersId() {
        return customersId;
    }

    public void setCustomersId(String customersId) {
        this.customersId = customersId;
    }

    public String getOrdersDate() {
        return ordersDate;
    }

    public void setOrdersDate(String ordersDate) {
        this.ordersDate = ordersDate;
    }

    public String getOrdersSource() {
        return ordersSource;
    }

    public void setOrdersSource(String ordersSource) {
        this.ordersSource = ordersSource;
    }

    public String getCustomersName() {
        return customersName;
    }

    public void setCustomersName(String customersName) {
        this.customersName = customersName;
    }

    public String getCustomersPhone() {
        return customersPhone;
    }

    public void setCustomersPhone(String customersPhone) {
        this.customersPhone = customersPhone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getOrdersStatusId() {
        return ordersStatusId;
    }

    public void setOrdersStatusId(int ordersStatusId) {
        this.ordersStatusId = ordersStatusId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(double currencyValue) {
        this.currencyValue = currencyValue;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public double getOrdersTotal() {
        return ordersTotal;
    }

    public void setOrdersTotal(double ordersTotal) {
        this.ordersTotal = ordersTotal;
    }

    public int getGrapType() {
        return grapType;
    }

    public void setGrapType(int grapType) {
        this.grapType = grapType;
    }

    public List<ReplaceOrderItem> getOrdersItemList() {
        return ordersItemList;
    }

    public void setOrdersItemList(List<ReplaceOrderItem> ordersItemList) {
        this.ordersItemList = ordersItemList;
    }

    public String getOrdersStatusName() {
        return ordersStatusName;
    }

    public void setOrdersStatusName(String ordersStatusName) {
        this.ordersStatusName = ordersStatusName;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
