/*
 * Holds one order through accessors: its ids, number, status, customer details, address, currency
 * and list of items. Being Serializable, it can go whole into an Intent. That holds only if the
 * list's class and every AroundOrderItem in it are serializable too, because Java serialization
 * walks the whole object graph.
 */
package com.melvirel.recycle.discovery.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Put into Intents as "AroundOrderInfo"; ordersItemList may be null.
 */
public class AroundOrder implements Serializable {
    int ordersId;
    String ordersNo;
    /**
     * 0 until set; nothing in this class limits which values it may take.
     */
    int ordersStatusId;
    String customersName;
    String customersPhone;
    String address;
    /**
     * Kept as text and null until set.
     */
    String currency;
    /**
     * The getter returns the stored list itself, so changes made through it alter this order's
     * items.
     */
    List<AroundOrderItem> ordersItemList;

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

    public int getOrdersStatusId() {
        return ordersStatusId;
    }

    public void setOrdersStatusId(int ordersStatusId) {
        this.ordersStatusId = ordersStatusId;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<AroundOrderItem> getOrdersItemList() {
        return ordersItemList;
    }

    public void setOrdersItemList(List<AroundOrderItem> ordersItemList) {
        this.ordersItemList = ordersItemList;
    }
}
