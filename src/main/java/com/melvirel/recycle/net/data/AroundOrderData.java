/*
 * Wraps an AroundOrderContent bean together with the BaseData Msg, whose code checkMsgCode
 * compares against the success constant.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.AroundOrderContent;

import java.io.Serializable;

public class AroundOrderData extends BaseData implements Serializable{
    AroundOrderContent content;

    public AroundOrderContent getContent() {
        return content;
    }

    public void setContent(AroundOrderContent content) {
        this.content = content;
    }
}
