/*
 * Serializable holder for a list of ReplaceOrder records; the field starts null and getList
 * returns whatever setList last stored.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.ReplaceOrder;

import java.io.Serializable;
import java.util.List;

public class ReplaceOrderContent implements Serializable {
    List<ReplaceOrder> list;

    public List<ReplaceOrder> getList() {
        return list;
    }

    public void setList(List<ReplaceOrder> list) {
        this.list = list;
    }
}
