/*
 * Holds a PreLoadContent bean next to the BaseData Msg; content stays null until it is assigned.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.PreLoadContent;

import java.io.Serializable;

public class PreLoadData extends BaseData implements Serializable {
    PreLoadContent content;

    public PreLoadContent getContent() {
        return content;
    }

    public void setContent(PreLoadContent content) {
        this.content = content;
    }
}
