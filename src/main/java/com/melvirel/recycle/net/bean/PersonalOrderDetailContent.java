/*
 * Holds the detail of one order as a plain serializable value: its identifiers, customer contact,
 * how and where the deal is done, its current status, money amounts, and two nested lists of line
 * items and status-history entries. Each field has a getter and setter that store or return the
 * value unchecked, so nulls, negatives and zeros pass through unchanged. An unset int reads as 0
 * and an unset double as 0.0, which cannot be told apart from a real zero. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and adding or removing a field makes
 * earlier serialized copies unreadable.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.PersonalOrderDetailItem;
import com.melvirel.recycle.personal.bean.PersonalOrderStatusHistory;

import java.io.Serializable;
import java.util.List;

public class PersonalOrderDetailContent implements Serializable{


    /**
     * Kept as int here, while SettlementContent keeps the order id as long, so moving a value from
     * there into this field needs a narrowing cast that wraps for ids above Integer.MAX_VALUE.
     */
    int ordersId;                                                                       //-订单Id
    String ordersNo;                                                                       //订单编号
    String ordersDate;                                                                       //下单时间
    String ordersSource;                                                                       //下单渠道
    String customersName;                                                                       //用户姓名
    String customersPhone;                                                                       //联系电话
    /**
     * Only the codes 1 and 2 carry a meaning in the comment; an object whose setter was never
     * called reports 0.
     */
    int transactionType;                                                                       //1、快递 2、自取
    int provinceId;                                                                       //服务商地址所在省份id
    String address;                                                                       //-交易地址
    /**
     * The numeric status and ordersStatusName are set independently, and no code here keeps the
     * two in step.
     */
    int ordersStatusId;   //当前订单流程状态                                                                    //-订单当前状态
    String currency;  //货币单位                                                                     //-货币单位
    double shippingFee;   //物流费金额                                                                    //物流费金额
    /**
     * No code here checks that this total matches shippingFee plus the item prices; each amount is
     * stored exactly as set.
     */
    double ordersTotal;   //订单金额                                                                    //订单金额
    /**
     * Stays null until the setter runs, so callers iterating it must check for null first.
     */
    List<PersonalOrderDetailItem> ordersItemList;   //订单包含的机型和成交价格                                                                    //-订单项
    /**
     * Null until set; like the item list, it is handed out by reference, so edits made through the
     * getter change this object.
     */
    List<PersonalOrderStatusHistory> ordersStatusHistoryList;   //订单状态跟踪流程                                                                    //-订单状态流程
    String ordersType;// 客户最终交易方式                                                                    //-A-当面交易 B-当日交易 C-次日交易
    int dealHours;                                                                       //分钟                         客户最终选择的交易时效
    String  ordersStatusName;// 订单流程状态                                                                    //-订单状态名
    /**
     * Has no fixed range or meaning in this class and reads as 0 until set.
     */
    int isReviewed;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PersonalOrderDetailItem> getOrdersItemList() {
        return ordersItemList;
    }

    public void setOrdersItemList(List<PersonalOrderDetailItem> ordersItemList) {
        this.ordersItemList = ordersItemList;
    }

    public List<PersonalOrderStatusHistory> getOrdersStatusHistoryList() {
        return ordersStatusHistoryList;
    }

    public void setOrdersStatusHistoryList(List<PersonalOrderStatusHistory> ordersStatusHistoryList) {
        this.ordersStatusHistoryList = ordersStatusHistoryList;
    }

    public String getOrdersType() {
        return ordersType;
    }

    public void setOrdersType(String ordersType) {
        this.ordersType = ordersType;
    }

    public int getDealHours() {
        return dealHours;
    }

    public void setDealHours(int dealHours) {
        this.dealHours = dealHours;
    }

    public String getOrdersStatusName() {
        return ordersStatusName;
    }

    public void setOrdersStatusName(String ordersStatusName) {
        this.ordersStatusName = ordersStatusName;
    }

    public int getIsReviewed() {
        return isReviewed;
    }

    public void setIsReviewed(int isReviewed) {
        this.isReviewed = isReviewed;
    }
}
