/*
 * Carries a PersonalPointContent bean next to the inherited Msg; content is null until setContent
 * assigns it a bean.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PersonalPointContent;

import java.io.Serializable;

public class PersonalPointData extends BaseData implements Serializable{
    PersonalPointContent content;

    public PersonalPointContent getContent() {
        return content;
    }

    public void setContent(PersonalPointContent content) {
        this.content = content;
    }
}
