/*
 * Pairs a CheckUpdateContent bean with the BaseData Msg; getMsgDesc yields an empty string when
 * that Msg has no description.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.CheckUpdateContent;

import java.io.Serializable;

public class CheckUpdateData extends BaseData implements Serializable {
    CheckUpdateContent content;

    public CheckUpdateContent getContent() {
        return content;
    }

    public void setContent(CheckUpdateContent content) {
        this.content = content;
    }
}
