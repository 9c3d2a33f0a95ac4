/*
 * Holds one location fix as plain fields, each with a getter and setter, and does no work of its
 * own: values go in through the setters and come back unchanged through the getters. Every field
 * is a String or a primitive, so the whole object is Serializable and can travel inside an Intent
 * or Bundle. No serialVersionUID is declared, so the runtime derives one from the class shape.
 * Adding or removing a field therefore makes copies serialized before the change unreadable.
 */
package com.melvirel.map.lbs;

import java.io.Serializable;

/**
 * One location fix; code is the locator's result type (e.g. "161").
 */
public class LocationInfo implements Serializable {
    /**
     * Held as text and null until set.
     */
    String code;
    String time;
    /**
     * Latitude and longitude are 0.0 until set, so an unset fix and a real point at 0,0 carry the
     * same numbers.
     */
    double latitude;
    double longitude;
    /**
     * Held as a String, unlike the numeric coordinates, so it may be null or any text the setter
     * is given.
     */
    String altitude;
    /**
     * radius, speed and direction are 0 until set, and their setters accept any float, including
     * negatives and NaN, without a check.
     */
    float radius;
    float speed;
    float direction;
    /**
     * Plain int values, 0 until set; no range is enforced on them.
     */
    int satellite;
    int operators;
    String coorType;
    String networkType;
    String address;
    /**
     * The parts from province down to streetNumber are separate Strings, each null until set, and
     * nothing ties them to address or to each other.
     */
    String province;
    String city;
    String cityCode;
    String district;
    String street;
    String streetNumber;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getSatellite() {
        return satellite;
    }

    public void setSatellite(int satellite) {
        this.satellite = satellite;
    }

    public int getOperators() {
        return operators;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }
}
