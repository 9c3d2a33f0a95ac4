/*
 * Base for the data wrappers, which add a content field. Holds a Msg and offers null-tolerant
 * reads of its code and description.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.Msg;

import java.io.Serializable;

public class BaseData implements Serializable {
    Msg msg;

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    /**
     * Returns true only when msg and its code are non-null and the code equals REQUEST_SUCCESS;
     * any null gives false.
     */
    public boolean checkMsgCode() {
        boolean check = false;
        if (msg != null && msg.getCode() != null && msg.getCode().equals(MelviRelHttpUtils.REQUEST_SUCCESS))
            check = true;
        return check;
    }

    /**
     * Returns the description, or "" when msg or its description is null or empty, so the result
     * is never null.
     */
    public String getMsgDesc() {
        String desc = "";
        if (msg != null && msg.getDesc() != null && !msg.getDesc().equals(""))
            desc = msg.getDesc();
        return desc;
    }
}
