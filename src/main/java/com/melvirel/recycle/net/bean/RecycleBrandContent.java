/*
 * Serializable holder for a list of Brand records, stored and returned as the same reference.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;
import java.util.List;

public class RecycleBrandContent implements Serializable {
    List<Brand> list;

    public List<Brand> getList() {
        return list;
    }

    public void setList(List<Brand> list) {
        this.list = list;
    }
}
