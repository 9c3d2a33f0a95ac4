/*
 * Wraps a MobileListModelsByTagContent bean with the Msg inherited from BaseData; content stays
 * null until setContent assigns a bean.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.MobileListModelsByTagContent;

import java.io.Serializable;

public class MobileListModelsByTagData extends BaseData implements Serializable{
    MobileListModelsByTagContent content;

    public MobileListModelsByTagContent getContent() {
        return content;
    }

    public void setContent(MobileListModelsByTagContent content) {
        this.content = content;
    }
}
