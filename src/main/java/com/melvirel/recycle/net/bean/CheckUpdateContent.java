/*
 * Pairs an int versionCode with a url String; versionCode is 0 and url is null until set. The
 * class compares nothing itself, leaving any version check to its caller.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class CheckUpdateContent implements Serializable {
    int versionCode;
    String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
