/*
 * Carries a ReplaceOrderContent bean beside the inherited Msg; BaseData supplies the null-tolerant
 * status and description reads.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.ReplaceOrderContent;

import java.io.Serializable;

public class ReplaceOrderData extends BaseData implements Serializable{
    ReplaceOrderContent content;

    public ReplaceOrderContent getContent() {
        return content;
    }

    public void setContent(ReplaceOrderContent content) {
        this.content = content;
    }
}
