/*
 * Holds one question record with a title, text, type, time, an int closed flag and a list of
 * replies, all set and read through plain accessors that check nothing.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Advice implements Serializable {
    int askId;
    String title;
    String askText;
    int isClosed;
    String askTime;
    String askType;

    /**
     * Starts as an empty ArrayList, so getReplyList returns null only if setReplyList was given
     * null. The getter returns this same list, so callers who add to it change this object, and
     * serializing an Advice also serializes every element in it.
     */
    List<AdviceSubItem> replyList = new ArrayList<>();

    public int getAskId() {
        return askId;
    }

    public void setAskId(int askId) {
        this.askId = askId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAskText() {
        return askText;
    }

    public void setAskText(String askText) {
        this.askText = askText;
    }

    public int getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(int isClosed) {
        this.isClosed = isClosed;
    }

    public String getAskTime() {
        return askTime;
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public List<AdviceSubItem> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<AdviceSubItem> replyList) {
        this.replyList = replyList;
    }
}
