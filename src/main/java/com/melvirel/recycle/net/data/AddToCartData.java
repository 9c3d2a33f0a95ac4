/*
 * Pairs an AddToCartContent bean with the status Msg inherited from BaseData; the content field
 * defaults to null until set.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.AddToCartContent;

import java.io.Serializable;

public class AddToCartData extends BaseData implements Serializable{
    AddToCartContent content;

    public AddToCartContent getContent() {
        return content;
    }

    public void setContent(AddToCartContent content) {
        this.content = content;
    }
}
