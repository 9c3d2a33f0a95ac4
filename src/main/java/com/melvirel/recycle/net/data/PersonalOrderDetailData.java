/*
 * Pairs a PersonalOrderDetailContent bean with the BaseData Msg status; the getter returns the
 * same reference the setter last stored.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PersonalOrderDetailContent;

import java.io.Serializable;

public class PersonalOrderDetailData extends BaseData implements Serializable{
    PersonalOrderDetailContent content;

    public PersonalOrderDetailContent getContent() {
        return content;
    }

    public void setContent(PersonalOrderDetailContent content) {
        this.content = content;
    }
}
