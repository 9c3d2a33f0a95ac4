/*
 * Wraps the cart's array of ShoppingCartBean entries; it is null until set and returned by
 * reference, not copied.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class ShoppingCartContent implements Serializable {


    ShoppingCartBean [] list;


    public ShoppingCartBean[] getList() {
        return list;
    }

    public void setList(ShoppingCartBean[] list) {
        this.list = list;
    }
}
