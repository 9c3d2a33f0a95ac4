/*
 * Holds one user's key, type, name, points, rating, images and id through accessors, with no logic
 * of its own.
 */
package com.melvirel.recycle.net.bean;

import java.io.Serializable;

/**
 * The logged-in user; userType 1 = customer, 2 and 3 = agents (3 also sends heartbeats).
 */
public class LoginInfoContent implements Serializable {
    String key;
    /**
     * 0 until set, which matches none of the types in the class note, so an unfilled object is
     * neither customer nor agent.
     */
    int userType;
    String name;
    int customerIntegral;
    /**
     * Kept as text like StoreLocation.starLevel, so any numeric use needs parsing.
     */
    String starLevel;
    String image;
    String imageSmall;
    /**
     * A String, unlike int ids such as City.cityId, so it must be compared with equals, not ==.
     */
    String customersId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCustomerIntegral() {
        return customerIntegral;
    }

    public void setCustomerIntegral(int customerIntegral) {
        this.customerIntegral = customerIntegral;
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

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getCustomersId() {
        return customersId;
    }

    public void setCustomersId(String customersId) {
        this.customersId = customersId;
    }
}
