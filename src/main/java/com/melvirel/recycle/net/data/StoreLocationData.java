/*
 * Pairs a StoreLocationContent bean with the BaseData Msg status; content stays null until
 * setContent assigns it a bean.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.StoreLocationContent;

import java.io.Serializable;

public class StoreLocationData extends BaseData implements Serializable{
    StoreLocationContent content;

    public StoreLocationContent getContent() {
        return content;
    }

    public void setContent(StoreLocationContent content) {
        this.content = content;
    }
}
