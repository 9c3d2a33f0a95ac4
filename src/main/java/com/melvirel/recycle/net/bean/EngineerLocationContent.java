/*
 * Wraps a list of EngineerLocation entries, the element type EngineerLocationAdapter takes; the
 * list is null until set and returned as stored.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.discovery.bean.EngineerLocation;

import java.io.Serializable;
import java.util.List;

public class EngineerLocationContent implements Serializable {
    List<EngineerLocation> list;

    public List<EngineerLocation> getList() {
        return list;
    }

    public void setList(List<EngineerLocation> list) {
        this.list = list;
    }
}
