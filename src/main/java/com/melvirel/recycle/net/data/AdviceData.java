/*
 * Holds an AdviceContent bean next to the Msg status inherited from BaseData; content is null
 * until assigned.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.AdviceContent;

import java.io.Serializable;

public class AdviceData extends BaseData implements Serializable{
    AdviceContent content;

    public AdviceContent getContent() {
        return content;
    }

    public void setContent(AdviceContent content) {
        this.content = content;
    }
}
