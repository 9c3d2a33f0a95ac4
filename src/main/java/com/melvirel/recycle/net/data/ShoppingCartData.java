/*
 * Wraps a ShoppingCartContent bean with the Msg inherited from BaseData; checkMsgCode returns
 * false when that Msg or its code is null.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.ShoppingCartContent;

import java.io.Serializable;

public class ShoppingCartData extends BaseData implements Serializable {
    ShoppingCartContent content;

    public ShoppingCartContent getContent() {
        return content;
    }

    public void setContent(ShoppingCartContent content) {
        this.content = content;
    }
}
