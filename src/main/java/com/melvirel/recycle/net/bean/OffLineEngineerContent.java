/*
 * Wraps a list of OffLineEngineer entries under the field name list; it is null until set and
 * returned as stored.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.OffLineEngineer;

import java.io.Serializable;
import java.util.List;

public class OffLineEngineerContent implements Serializable {
    List<OffLineEngineer> list;

    public List<OffLineEngineer> getList() {
        return list;
    }

    public void setList(List<OffLineEngineer> list) {
        this.list = list;
    }
}
