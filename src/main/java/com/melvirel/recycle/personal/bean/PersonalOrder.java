/*
 * Models one order as a customer sees it: identifiers, date, source, contact, payment and
 * transaction kinds, province, status id and name, currency fields, shipping fee, total, review
 * flag, address and a list of PersonalOrderItem lines. The accessors only store and return values,
 * so no field is derived from another and no range is enforced.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalOrder implements Serializable {
    int ordersId;
    String ordersNo;
    String ordersDate;
    String ordersSource;
    String customersPhone;
    String paymentType;
    int transactionType;
    int provinceId;
    int ordersStatusId;
    String currency;
    /**
     * Both the field and its accessors are spelled urrencyValue, so bean-style tools and Java
     * serialization see that name. Renaming it changes the serialized form and breaks any code
     * that reads the property by name.
     */
    double urrencyValue;
    double shippingFee;
    /**
     * The total is stored, not computed: it is not summed from ordersItemList or shippingFee, so
     * changing the items leaves it unchanged. For example, items worth 30.0 plus a fee of 5.0
     * still keep whatever total was last set.
     */
    double ordersTotal;
     /**
      * This list is null until setOrdersItemList runs, unlike the reply list in Advice. The getter
      * hands out the stored list itself, and serializing the order also serializes the list and
      * each item in it.
      */
     List<PersonalOrderItem> ordersItemList;
    String ordersStatusName;
    String ordersType;
    String customersName;
    /**
     * This flag is an int, not a boolean, and no values are checked, so any int is kept; it reads
     * 0 until set.
     */
    int isReviewed;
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

    public String getCustomersPhone() {
        return customersPhone;
    }

    public void setCustomersPhone(String customersPhone) {
        this.customersPhone = customersPhone;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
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

    public double getUrrencyValue() {
        return urrencyValue;
    }

    public void setUrrencyValue(double urrencyValue) {
        this.urrencyValue = urrencyValue;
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

    public List<PersonalOrderItem> getOrdersItemList() {
        return ordersItemList;
    }

    public void setOrdersItemList(List<PersonalOrderItem> ordersItemList) {
        this.ordersItemList = ordersItemList;
    }

    public String getOrdersStatusName() {
        return ordersStatusName;
    }

    public void setOrdersStatusName(String ordersStatusName) {
        this.ordersStatusName = ordersStatusName;
    }

    public String getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(String ordersType) {
        this.ordersType = ordersType;
    }

    public String getCustomersName() {
        return customersName;
    }

    public void setCustomersName(String customersName) {
        this.customersName = customersName;
    }

    public int getIsReviewed() {
        return isReviewed;
    }

    public void setIsReviewed(int isReviewed) {
        this.isReviewed = isReviewed;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
