/*
 * Wraps a PersonalOrderContent bean with the inherited Msg; BaseData checks whether its code
 * matches the success constant before use.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PersonalOrderContent;

import java.io.Serializable;

public class PersonalOrderData extends BaseData implements Serializable {
    PersonalOrderContent content;

    public PersonalOrderContent getContent() {
        return content;
    }

    public void setContent(PersonalOrderContent content) {
        this.content = content;
    }
}
