/*
 * Holds one line of an order detail: ids for the line, order, model and basket, the model name and
 * image, a recycle price, a customer price, an agent fee and a quantity, read and written through
 * accessors that add no logic.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

/**
 * Its fields match PersonalOrderItem and ReplaceOrderItem one for one, yet the three share no
 * supertype. Code therefore cannot handle them as one type, and any change must be repeated in
 * each class.
 */
public class PersonalOrderDetailItem implements Serializable {
    int ordersItemId;
    int ordersId;
    int modelsId;
    String modelsName;
    double recyclePrice;
    /**
     * The quantity and the three amounts are stored independently; nothing here multiplies, sums
     * or bounds them.
     */
    int quantity;
    double customersPrice;
    double agentFee;
    int customersBasketId;
    String modelsImage;

    public int getOrdersItemId() {
        return ordersItemId;
    }

    public void setOrdersItemId(int ordersItemId) {
        this.ordersItemId = ordersItemId;
    }

    public int getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(int ordersId) {
        this.ordersId = ordersId;
    }

    public int getModelsId() {
        return modelsId;
    }

    public void setModelsId(int modelsId) {
        this.modelsId = modelsId;
    }

    public String getModelsName() {
        return modelsName;
    }

    public void setModelsName(String modelsName) {
        this.modelsName = modelsName;
    }

    public double getRecyclePrice() {
        return recyclePrice;
    }

    public void setRecyclePrice(double recyclePrice) {
        this.recyclePrice = recyclePrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getCustomersPrice() {
        return customersPrice;
    }

    public void setCustomersPrice(double customersPrice) {
        this.customersPrice = customersPrice;
    }

    public double getAgentFee() {
        return agentFee;
    }

    public void setAgentFee(double agentFee) {
        this.agentFee = agentFee;
    }

    public int getCustomersBasketId() {
        return customersBasketId;
    }

    public void setCustomersBasketId(int customersBasketId) {
        this.customersBasketId = customersBasketId;
    }

    public String getModelsImage() {
        return modelsImage;
    }

    public void setModelsImage(String modelsImage) {
        this.modelsImage = modelsImage;
    }
}
