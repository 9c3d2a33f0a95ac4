/*
 * Carries a PersonalWalletDetailContent bean beside the inherited Msg status; the getter returns
 * whatever reference setContent last stored.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PersonalWalletDetailContent;

import java.io.Serializable;

public class PersonalWalletDetailData extends BaseData implements Serializable{
    PersonalWalletDetailContent content;

    public PersonalWalletDetailContent getContent() {
        return content;
    }

    public void setContent(PersonalWalletDetailContent content) {
        this.content = content;
    }
}
