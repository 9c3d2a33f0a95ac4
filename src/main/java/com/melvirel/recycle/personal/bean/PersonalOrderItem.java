/*
 * Represents one entry in a PersonalOrder's item list, holding the line, order, model and basket
 * ids, the model name and image, the recycle and customer prices, an agent fee and a quantity, all
 * behind plain getters and setters.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

public class PersonalOrderItem implements Serializable {
    int ordersItemId;
    /**
     * ordersId is stored on its own and is not tied to the PersonalOrder that holds this item, so
     * the two can differ unless the caller sets them to match.
     */
    int ordersId;
    int modelsId;
    String modelsName;
    double recyclePrice;
    int quantity;
    double customersPrice;
    /**
     * agentFee is kept apart from both prices; no accessor adds it to or subtracts it from either
     * one.
     */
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
