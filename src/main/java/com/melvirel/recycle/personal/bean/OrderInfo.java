/*
 * Describes one order line: the order and line ids, the model's id, name and image, a recycle
 * price, a customer price, a quantity and a basket id, each stored and returned by plain getters
 * and setters.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

/**
 * It has the same fields as the order-item classes in this package except agentFee, but it shares
 * no type with them, so a field added there must be added here separately. Being Serializable lets
 * it be written out as part of a PersonalWalletDetail.
 */
public class OrderInfo implements Serializable{
     int ordersItemId;
     int ordersId;
     int modelsId;
     String modelsName;
     double recyclePrice;
     /**
      * Nothing checks quantity or ties it to the prices, so zero or negative values are stored as
      * given.
      */
     int quantity;
     double customersPrice;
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
