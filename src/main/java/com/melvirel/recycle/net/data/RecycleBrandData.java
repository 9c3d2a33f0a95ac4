/*
 * Pairs a RecycleBrandContent bean with the BaseData Msg status; content defaults to null until
 * setContent assigns a bean.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.RecycleBrandContent;

import java.io.Serializable;

public class RecycleBrandData extends BaseData implements Serializable {
    RecycleBrandContent content;

    public RecycleBrandContent getContent() {
        return content;
    }

    public void setContent(RecycleBrandContent content) {
        this.content = content;
    }
}
