/*
 * Carries a single String key, null until set, read and written through one getter and setter.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class CheckCodeContent implements Serializable {
    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
