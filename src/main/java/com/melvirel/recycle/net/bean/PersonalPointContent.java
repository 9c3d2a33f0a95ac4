/*
 * Holds three int totals, each 0 until set. Nothing here checks that remainAmount equals amount
 * minus usedAmount: with 100 and 30, the remainder is whatever was set, not a computed 70.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class PersonalPointContent implements Serializable {
    int amount;
    int usedAmount;
    int remainAmount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(int usedAmount) {
        this.usedAmount = usedAmount;
    }

    public int getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(int remainAmount) {
        this.remainAmount = remainAmount;
    }
}
