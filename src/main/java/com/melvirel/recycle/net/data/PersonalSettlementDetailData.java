/*
 * Wraps a PersonalSettlementDetailContent bean with the Msg inherited from BaseData; content
 * defaults to null until setContent stores a value.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PersonalSettlementDetailContent;

import java.io.Serializable;

public class PersonalSettlementDetailData extends BaseData implements Serializable {
    PersonalSettlementDetailContent content;

    public PersonalSettlementDetailContent getContent() {
        return content;
    }

    public void setContent(PersonalSettlementDetailContent content) {
        this.content = content;
    }
}
