/*
 * Holds an EngineerLocationContent bean next to the inherited Msg status, whose success is tested
 * by checkMsgCode in BaseData.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.EngineerLocationContent;

import java.io.Serializable;

public class EngineerLocationData extends BaseData implements Serializable {
    EngineerLocationContent content;

    public EngineerLocationContent getContent() {
        return content;
    }

    public void setContent(EngineerLocationContent content) {
        this.content = content;
    }
}
