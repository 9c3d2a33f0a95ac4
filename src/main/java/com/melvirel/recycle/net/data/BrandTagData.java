/*
 * Carries a BrandTagContent bean beside the inherited Msg; checkMsgCode from BaseData reports
 * whether that Msg signals success.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.BrandTagContent;

import java.io.Serializable;

public class BrandTagData extends BaseData implements Serializable{
    BrandTagContent content;

    public BrandTagContent getContent() {
        return content;
    }

    public void setContent(BrandTagContent content) {
        this.content = content;
    }
}
