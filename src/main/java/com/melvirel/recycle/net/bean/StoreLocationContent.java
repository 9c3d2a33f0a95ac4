/*
 * Serializable holder for a list of StoreLocation records; the field starts null and getList
 * returns whatever setList last stored.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.discovery.bean.StoreLocation;

import java.io.Serializable;
import java.util.List;

public class StoreLocationContent implements Serializable {
    List<StoreLocation> list;

    public List<StoreLocation> getList() {
        return list;
    }

    public void setList(List<StoreLocation> list) {
        this.list = list;
    }
}
