/*
 * Four string fields for one engineer entry, each with a getter and setter that store and return
 * the value unchanged; even the id is a String, so compare it with equals rather than ==.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

public class OffLineEngineer implements Serializable {
    String customersId;
    String name;
    String userTypeChinese;
    String image;

    public String getCustomersId() {
        return customersId;
    }

    public void setCustomersId(String customersId) {
        this.customersId = customersId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserTypeChinese() {
        return userTypeChinese;
    }

    public void setUserTypeChinese(String userTypeChinese) {
        this.userTypeChinese = userTypeChinese;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
