/*
 * Wraps an array of BrandTag entries under the field name list; it is null until set and returned
 * as stored, not copied.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.activity.brand.bean.BrandTag;

import java.io.Serializable;

public class BrandTagContent implements Serializable {
    BrandTag[] list;

    public BrandTag[] getList() {
        return list;
    }

    public void setList(BrandTag[] list) {
        this.list = list;
    }
}
