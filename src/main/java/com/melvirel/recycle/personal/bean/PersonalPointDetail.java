/*
 * Holds one detail entry with an id, an update time as text, an int operate code, a description,
 * an integral value and a customer id, each stored and returned unchanged by its accessors.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

public class PersonalPointDetail implements Serializable {
    int integralDetailId;
    String updateTime;
    /**
     * The meaning of each operate value is not defined here; any int is accepted, and the field
     * reads 0 until set.
     */
    int operate;
    String detailDesc;
    int integral;
    String customerId;

    public int getIntegralDetailId() {
        return integralDetailId;
    }

    public void setIntegralDetailId(int integralDetailId) {
        this.integralDetailId = integralDetailId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
