/*
 * Holds a PersonalInfoContent bean together with the BaseData Msg, whose description getMsgDesc
 * returns, or an empty string.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PersonalInfoContent;

import java.io.Serializable;

public class PersonalInfoData extends BaseData implements Serializable{
    PersonalInfoContent content;

    public PersonalInfoContent getContent() {
        return content;
    }

    public void setContent(PersonalInfoContent content) {
        this.content = content;
    }
}
