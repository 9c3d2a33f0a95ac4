// Stand-in for the Baidu location SDK's BDLocation, written from the app's calls: a plain holder filled by LocationClient.
package com.baidu.location;

/**
 * Fields have package access and no setters, unlike the SDK class, which has public setters; in
 * this stub LocationClient fills the fields directly.
 */
public class BDLocation {

    String addrStr;
    double altitude;
    int locType;
    String coorType;
    String city;
    String cityCode;
    float direction;
    String district;
    double latitude;
    double longitude;
    String networkLocationType;
    int operators;
    String province;
    float radius;
    float speed;
    int satelliteNumber;
    String street;
    String streetNumber;
    String time;

    public String getAddrStr() { return addrStr; }
    public double getAltitude() { return altitude; }
    public int getLocType() { return locType; }
    public String getCoorType() { return coorType; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public float getDirection() { return direction; }
    public String getDistrict() { return district; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getNetworkLocationType() { return networkLocationType; }
    public int getOperators() { return operators; }
    public String getProvince() { return province; }
    public float getRadius() { return radius; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public String getTime() { return time; }
}
