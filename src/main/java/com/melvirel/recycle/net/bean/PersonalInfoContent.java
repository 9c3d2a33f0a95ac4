/*
 * Holds one user's profile through accessors, with no logic of its own: values are stored and
 * returned unchanged. cityId is the one number, 0 until set; every other field is a String, null
 * until set.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

public class PersonalInfoContent implements Serializable {
    /**
     * A String here as in LoginInfoContent, so the two ids can be compared with equals.
     */
    String customersId;
    String name;
    /**
     * A text form of the user type, separate from LoginInfoContent's numeric userType; nothing
     * here keeps the two in step.
     */
    String userTypeChinese;
    String starLevel;
    String image;
    String sex;
    String telephone;
    String email;
    int cityId;
    String address;
    /**
     * A String here, while City.zipCode is an int, so moving a value between them needs a parse or
     * a toString. Integer.parseInt also drops a leading zero, so "010" becomes 10.
     */
    String zipCode;
    /**
     * mainBusiness and marketingInfo match the StoreLocation fields of the same names; each is
     * null until set.
     */
    String mainBusiness;
    String marketingInfo;

    public String getCustomersId() {
        return customersId;
    }

    public void setCustomersId(String customersId) {
        this.customersId = customersId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserTypeChinese() {
        return userTypeChinese;
    }

    public void setUserTypeChinese(String userTypeChinese) {
        this.userTypeChinese = userTypeChinese;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getMarketingInfo() {
        return marketingInfo;
    }

    public void setMarketingInfo(String marketingInfo) {
        this.marketingInfo = marketingInfo;
    }
}
