/*
 * Represents one entry in the shopping cart: the basket id, the model, its last evaluated price
 * with currency and currency value, an image, a commission, and a local checked flag. The javadoc
 * sample shows the keys and values a response carries, and each maps to a field of the same name.
 * All fields are set only through the setters, which store values unchecked.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class ShoppingCartBean implements Serializable {

    /**
     * customersBasketId : 1
     * modelsId : 7189
     * lastEvaluationPrice : 100.00
     * currency : RMB
     * currencyValue : 1.00
     * modelsName : DTCSCD
     */

    long customersBasketId;
    long modelsId;
    double lastEvaluationPrice;
    String currency;
    /**
     * Stored next to the price, but no code here applies it to lastEvaluationPrice or converts
     * between currencies.
     */
    double currencyValue;
    String modelsName;
    String modelsImage;
    /**
     * Not part of the sample payload; starts false so that new entries appear unselected until
     * setChecked(true) is called.
     */
    boolean isChecked = false;
    double agentCommission;

    public long getModelsId() {
        return modelsId;
    }

    public void setModelsId(long modelsId) {
        this.modelsId = modelsId;
    }

    public double getLastEvaluationPrice() {
        return lastEvaluationPrice;
    }

    public void setLastEvaluationPrice(double lastEvaluationPrice) {
        this.lastEvaluationPrice = lastEvaluationPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getCustomersBasketId() {
        return customersBasketId;
    }

    public void setCustomersBasketId(long customersBasketId) {
        this.customersBasketId = customersBasketId;
    }

    public String getModelsName() {
        return modelsName;
    }

    public void setModelsName(String modelsName) {
        this.modelsName = modelsName;
    }

    public String getModelsImage() {
        return modelsImage;
    }

    public void setModelsImage(String modelsImage) {
        this.modelsImage = modelsImage;
    }

    public double getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(double currencyValue) {
        this.currencyValue = currencyValue;
    }

    /**
     * The accessor pair is named isChecked and setChecked, so bean-style tools see the property as
     * checked, while the field itself is named isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public double getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(double agentCommission) {
        this.agentCommission = agentCommission;
    }
}
