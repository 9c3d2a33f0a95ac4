/*
 * Carries three wallet amounts as doubles with plain accessors; nothing here keeps them consistent
 * with each other, for example that the withdrawn amount stays within the received amount.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class PersonalWalletContent implements Serializable{


    double totalFee;//-累计收入金额
    double notChargeFee;//-到账金额（可提现，包含已提现）
    double chargeFee;//-已提现金额

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getNotChargeFee() {
        return notChargeFee;
    }

    public void setNotChargeFee(double notChargeFee) {
        this.notChargeFee = notChargeFee;
    }

    public double getChargeFee() {
        return chargeFee;
    }

    public void setChargeFee(double chargeFee) {
        this.chargeFee = chargeFee;
    }
}
