/*
 * Pairs a code and a description, both Strings and null until set; the class reads neither,
 * leaving their meaning to callers.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class Msg implements Serializable {
    String code;
    String desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
