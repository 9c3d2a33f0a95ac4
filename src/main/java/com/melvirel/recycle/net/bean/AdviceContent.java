/*
 * Wraps a list of Advice entries under the field name list; the list is null until set and
 * returned as stored.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.Advice;

import java.io.Serializable;
import java.util.List;

public class AdviceContent implements Serializable {
    List<Advice> list;

    public List<Advice> getList() {
        return list;
    }

    public void setList(List<Advice> list) {
        this.list = list;
    }
}
