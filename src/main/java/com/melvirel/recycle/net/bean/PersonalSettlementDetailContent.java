/*
 * Serializable holder for a list of PersonalSettlementDetail records; the setter stores the
 * caller's list itself, so later changes to that list show through getList.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.personal.bean.PersonalSettlementDetail;

import java.io.Serializable;
import java.util.List;

public class PersonalSettlementDetailContent implements Serializable {
    List<PersonalSettlementDetail> list;

    public List<PersonalSettlementDetail> getList() {
        return list;
    }

    public void setList(List<PersonalSettlementDetail> list) {
        this.list = list;
    }
}
