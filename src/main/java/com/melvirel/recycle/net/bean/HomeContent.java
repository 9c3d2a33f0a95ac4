/*
 * Gathers four parts through accessors: phone models, an announcement text, banners and brands.
 * Every list is null until set and returned as stored. A caller such as BannerAdapter, which calls
 * size on its list, therefore needs a non-null bannersList.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;
import java.util.List;

public class HomeContent implements Serializable {
    List<Phone> modelsList;
    String announce;
    List<Banner> bannersList;
    List<Brand> brandsList;

    public List<Phone> getModelsList() {
        return modelsList;
    }

    public void setModelsList(List<Phone> modelsList) {
        this.modelsList = modelsList;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    public List<Banner> getBannersList() {
        return bannersList;
    }

    public void setBannersList(List<Banner> bannersList) {
        this.bannersList = bannersList;
    }

    public List<Brand> getBrandsList() {
        return brandsList;
    }

    public void setBrandsList(List<Brand> brandsList) {
        this.brandsList = brandsList;
    }
}
