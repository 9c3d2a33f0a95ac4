/*
 * Gathers what is needed to fill in an order before it is placed: contact details, currency,
 * commission, customer type, shipping address, amounts, and arrays of available recycle methods
 * and basket models. All state sits in fields with unchecked getters and setters, so each value is
 * exactly what was last set and is null or zero before that.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class PreLoadContent implements Serializable {


    String name; // 联系人姓名
    String telephone; // 联系电话
    String currency; // 货币单位
    /**
     * The same field name also appears on ShoppingCartBean; no code here sums or copies one into
     * the other.
     */
    double agentCommission; // agentCommission - 服务商佣金值
    int userType; // userType - ​ 客户类型（A新客户，B老客户，C积分兑换）
    String shipAddress; // shipAddress - ​ 地址
    String shipReceiver; // shipReceiver - ​ 地址收件人
    String shipReceiverPhone; // shipReceiverPhone - ​ 地址收件人联系电话
    String shipZipcode; // shipZipcode - ​ 地址邮编

    /**
     * Stored as given; no code here adds up the basket entries to produce it, so it can differ
     * from the basket's contents.
     */
    double totalModelsAmount;
    double shippingFee;

    /**
     * Holds RecycleMethod entries from this package; the array is null until set and is returned
     * by reference, not copied.
     */
    RecycleMethod[] recycleMethodList ; //--回收方式列表
    CustomersBasket[] customersBasketList ;//--客户机型列表

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalModelsAmount() {
        return totalModelsAmount;
    }

    public void setTotalModelsAmount(double totalModelsAmount) {
        this.totalModelsAmount = totalModelsAmount;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Callers get the same array object, so sorting or replacing elements changes this content for
     * every holder.
     */
    public RecycleMethod[] getRecycleMethodList() {
        return recycleMethodList;
    }

    public void setRecycleMethodList(RecycleMethod[] recycleMethodList) {
        this.recycleMethodList = recycleMethodList;
    }

    public CustomersBasket[] getCustomersBasketList() {
        return customersBasketList;
    }

    public void setCustomersBasketList(CustomersBasket[] customersBasketList) {
        this.customersBasketList = customersBasketList;
    }

    public String getShipReceiverPhone() {
        return shipReceiverPhone;
    }

    public void setShipReceiverPhone(String shipReceiverPhone) {
        this.shipReceiverPhone = shipReceiverPhone;
    }

    public String getShipReceiver() {
        return shipReceiver;
    }

    public void setShipReceiver(String shipReceiver) {
        this.shipReceiver = shipReceiver;
    }

    public String getShipZipcode() {
        return shipZipcode;
    }

    public void setShipZipcode(String shipZipcode) {
        this.shipZipcode = shipZipcode;
    }

    public double getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(double agentCommission) {
        this.agentCommission = agentCommission;
    }
}
