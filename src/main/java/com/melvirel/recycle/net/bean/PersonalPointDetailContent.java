/*
 * Wraps one response's list of PersonalPointDetail records in a serializable holder; getList
 * returns the very reference setList stored, null included.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.PersonalPointDetail;

import java.io.Serializable;
import java.util.List;

public class PersonalPointDetailContent implements Serializable {
    List<PersonalPointDetail> list;

    public List<PersonalPointDetail> getList() {
        return list;
    }

    public void setList(List<PersonalPointDetail> list) {
        this.list = list;
    }
}
