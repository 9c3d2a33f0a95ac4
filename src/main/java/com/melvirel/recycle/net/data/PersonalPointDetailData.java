/*
 * Holds a PersonalPointDetailContent bean alongside the BaseData Msg, whose success checkMsgCode
 * tests against REQUEST_SUCCESS without throwing on null.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PersonalPointDetailContent;

import java.io.Serializable;

public class PersonalPointDetailData extends BaseData implements Serializable {
    PersonalPointDetailContent content;

    public PersonalPointDetailContent getContent() {
        return content;
    }

    public void setContent(PersonalPointDetailContent content) {
        this.content = content;
    }
}
