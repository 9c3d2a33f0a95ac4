/*
 * Wraps a CheckIMEIContent bean with the inherited Msg status; the content reference is null until
 * setContent assigns it.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.CheckIMEIContent;

import java.io.Serializable;

public class CheckIMEIData extends BaseData implements Serializable{
    CheckIMEIContent content;

    public CheckIMEIContent getContent() {
        return content;
    }

    public void setContent(CheckIMEIContent content) {
        this.content = content;
    }
}
