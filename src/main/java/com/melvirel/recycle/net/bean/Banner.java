package com.melvirel.recycle.net.bean;

import java.io.Serializable;

/**
 * One home-page banner (an element of HomeContent.bannersList); bannerImage is the picture's URL.
 */
public class Banner implements Serializable {
    String bannerImage;

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }
}
