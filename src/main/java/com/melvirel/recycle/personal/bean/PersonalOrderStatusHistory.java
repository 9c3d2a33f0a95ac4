/*
 * Keeps one status-history entry's addedDate as a string, exactly as set, with no date parsing.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

public class PersonalOrderStatusHistory implements Serializable {
    String addedDate;

    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }
}
