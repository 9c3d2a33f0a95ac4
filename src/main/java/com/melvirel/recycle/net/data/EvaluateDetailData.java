/*
 * Wraps an EvaluateDetailContent bean together with the BaseData Msg; content defaults to null
 * until setContent stores a value.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.EvaluateDetailContent;

import java.io.Serializable;

public class EvaluateDetailData extends BaseData implements Serializable {
    EvaluateDetailContent content;

    public EvaluateDetailContent getContent() {
        return content;
    }

    public void setContent(EvaluateDetailContent content) {
        this.content = content;
    }
}
