/*
 * Pairs a PersonalWalletContent bean with the BaseData Msg; getMsgDesc returns an empty string
 * when no description is present.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PersonalWalletContent;

import java.io.Serializable;

public class PersonalWalletData extends BaseData implements Serializable {
    PersonalWalletContent content;

    public PersonalWalletContent getContent() {
        return content;
    }

    public void setContent(PersonalWalletContent content) {
        this.content = content;
    }
}
