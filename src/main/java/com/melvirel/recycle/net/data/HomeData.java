/*
 * Carries a HomeContent bean beside the inherited Msg; BaseData supplies the null-tolerant status
 * and description checks.
 */
package com.melvirel.recycle.net.data;

import com.melvirel.recycle.net.bean.HomeContent;

import java.io.Serializable;

public class HomeData extends BaseData implements Serializable {
    HomeContent content;

    public HomeContent getContent() {
        return content;
    }

    public void setContent(HomeContent content) {
        this.content = content;
    }
}
