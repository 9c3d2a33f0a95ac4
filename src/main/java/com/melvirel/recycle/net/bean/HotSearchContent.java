/*
 * Wraps an array of HotSearchBean entries under the field name list, null until set.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class HotSearchContent implements Serializable {
    HotSearchBean[] list;

    public HotSearchBean[] getList() {
        return list;
    }

    public void setList(HotSearchBean[] list) {
        this.list = list;
    }
}
