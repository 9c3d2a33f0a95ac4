/*
 * Keeps a private CheckCodeContent bean alongside the BaseData Msg, readable and replaceable only
 * through the getter and setter.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.CheckCodeContent;

import java.io.Serializable;

public class CheckCodeData extends BaseData implements Serializable {
    private CheckCodeContent content;

    public CheckCodeContent getContent() {
        return content;
    }

    public void setContent(CheckCodeContent content) {
        this.content = content;
    }
}
