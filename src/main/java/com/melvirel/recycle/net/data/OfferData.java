/*
 * Carries an OfferContent bean beside the inherited Msg status; content defaults to null until it
 * is set.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.OfferContent;

import java.io.Serializable;

public class OfferData extends BaseData implements Serializable{
    OfferContent content;

    public OfferContent getContent() {
        return content;
    }

    public void setContent(OfferContent content) {
        this.content = content;
    }
}
