/*
 * Summarises a settled order: its id, order number, deal timing, address and total, stored through
 * unchecked accessors.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class SettlementContent implements Serializable{



    /**
     * A long here, while PersonalOrderDetailContent holds the order id as int.
     */
    long ordersId;    //      -订单号Id
    String ordersNo;    //      "订单号：XX.YY"
    /**
     * Text here, while PersonalOrderDetailContent stores dealHours as int, so converting between
     * them needs parsing; Integer.parseInt throws NumberFormatException on any text that is not a
     * plain integer.
     */
    String dealHours;   //时效
    String address;   //     详细
    double        ordersTotal;                                                                //-订单金额



    public long getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(long ordersId) {
        this.ordersId = ordersId;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public String getDealHours() {
        return dealHours;
    }

    public void setDealHours(String dealHours) {
        this.dealHours = dealHours;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getOrdersTotal() {
        return ordersTotal;
    }

    public void setOrdersTotal(double ordersTotal) {
        this.ordersTotal = ordersTotal;
    }
}
