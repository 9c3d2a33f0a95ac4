/*
 * Keeps a private LoginInfoContent bean next to the inherited Msg, accessed only through the
 * getter and setter pair.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.LoginInfoContent;

import java.io.Serializable;

public class LoginInfoData extends BaseData implements Serializable{

    private LoginInfoContent content;

    public LoginInfoContent getContent() {
        return content;
    }

    public void setContent(LoginInfoContent content) {
        this.content = content;
    }
}
