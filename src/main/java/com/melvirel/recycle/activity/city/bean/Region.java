/*
 * Holds one region's id, a cityid, names and group letter through accessors, with no logic of its
 * own. The cityid accessors keep that lowercase spelling, getCityid and setCityid, unlike City's
 * getCityId. Any code that maps fields by name must use that exact spelling.
 */
package com.melvirel.recycle.activity.city.bean;

import java.io.Serializable;

public class Region implements Serializable {
    int regionId;
    int cityid;
    String name;
    String ename;
    String letter;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
