/*
 * Wraps an array of Phone entries under the field name list, null until set.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class MobileListModelsByTagContent implements Serializable {
    Phone[] list;

    public Phone[] getList() {
        return list;
    }

    public void setList(Phone[] list) {
        this.list = list;
    }
}
