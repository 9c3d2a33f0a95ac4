/*
 * Three serializable fields with plain getters and setters; a new object's isCustomer is 0, which
 * the class comment reads as a staff reply, and the date stays a string that nothing here parses.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

/**
 * One reply of an Advice thread; isCustomer 1 = the user, 0 = the service staff.
 */
public class AdviceSubItem implements Serializable {
    int isCustomer;
    String replyContent;
    String replyDate;

    public int getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }
}
