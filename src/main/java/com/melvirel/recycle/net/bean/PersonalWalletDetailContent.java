/*
 * Serializable holder for a list of PersonalWalletDetail records; the setter keeps the caller's
 * list itself and the getter hands back that same reference, possibly null.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.PersonalWalletDetail;

import java.io.Serializable;
import java.util.List;

public class PersonalWalletDetailContent implements Serializable {
    List<PersonalWalletDetail> list;

    public List<PersonalWalletDetail> getList() {
        return list;
    }

    public void setList(List<PersonalWalletDetail> list) {
        this.list = list;
    }
}
