/*
 * Holds one detail line as four String fields set and read through accessors. value,
 * agentCommission and num are text rather than numbers, so any arithmetic needs parsing by the
 * caller, and each is null until set.
 */
package com.melvirel.recycle.activity.checkout.bean;

import java.io.Serializable;

public class DetailBean implements Serializable {
    String name;
    String value;
    String agentCommission;
    String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(String agentCommission) {
        this.agentCommission = agentCommission;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
