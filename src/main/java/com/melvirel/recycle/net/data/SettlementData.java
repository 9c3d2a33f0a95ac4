/*
 * Holds a SettlementContent bean alongside the BaseData Msg; the getter returns the reference the
 * setter last stored.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.SettlementContent;

import java.io.Serializable;

public class SettlementData extends BaseData implements Serializable{
    SettlementContent content;

    public SettlementContent getContent() {
        return content;
    }

    public void setContent(SettlementContent content) {
        this.content = content;
    }
}
