/*
 * Holds a HotSearchContent bean with the BaseData Msg status; the getter returns whatever
 * reference the setter last stored.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.HotSearchContent;

import java.io.Serializable;

public class HotSearchData extends BaseData implements Serializable {

    HotSearchContent content;

    public HotSearchContent getContent() {
        return content;
    }

    public void setContent(HotSearchContent content) {
        this.content = content;
    }
}
