/*
 * Holds one city's ids, names, zip code and group letter through accessors. The copying
 * constructor takes every field from a source city except letter, which it sets from its argument.
 * copy uses that constructor to make a field-for-field duplicate.
 */
package com.melvirel.recycle.activity.city.bean;

import java.io.Serializable;

public class City implements Serializable {
    int cityId;
    int provinceId;
    String name;
    String ename;
    String shortName;
    String letter;
    int zipCode;

    public City() {
    }

    /**
     * A copy of src filed under the group letter given (e.g. "★" for the hot cities); src may be null.
     */
    public City(City src, String letter) {
        // With a null src only letter is set; the ids and zipCode stay 0 and the names stay null.
        if (src != null) {
            this.cityId = src.cityId;
            this.provinceId = src.provinceId;
            this.name = src.name;
            this.ename = src.ename;
            this.shortName = src.shortName;
            this.zipCode = src.zipCode;
        }
        // Set outside the null check, so the given letter wins over src's own: a copy of a city
        // filed under "B" made with "★" keeps the name but is filed under the star.
        this.letter = letter;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getZipCode() {
        return zipCode;
    }

    public void setZipCode(int zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Passing this object's own letter makes the duplicate match in every field. Every field is a
     * String or an int, so nothing mutable is shared.
     */
    public City copy() {
        return new City(this, letter);
    }
}
