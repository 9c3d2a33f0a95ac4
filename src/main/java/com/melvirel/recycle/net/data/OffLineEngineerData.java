/*
 * Pairs an OffLineEngineerContent bean with the BaseData Msg; checkMsgCode returns false when that
 * Msg or its code is null.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.OffLineEngineerContent;

import java.io.Serializable;

public class OffLineEngineerData extends BaseData implements Serializable {
    OffLineEngineerContent content;

    public OffLineEngineerContent getContent() {
        return content;
    }

    public void setContent(OffLineEngineerContent content) {
        this.content = content;
    }
}
