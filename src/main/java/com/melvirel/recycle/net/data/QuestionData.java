/*
 * Wraps a QuestionContent bean together with the inherited Msg, whose code checkMsgCode compares
 * with the success constant.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.QuestionContent;

import java.io.Serializable;

public class QuestionData extends BaseData implements Serializable{
    QuestionContent content;

    public QuestionContent getContent() {
        return content;
    }

    public void setContent(QuestionContent content) {
        this.content = content;
    }
}
