/*
 * Holds one located address as six strings, set once in the constructor; with no getters or
 * setters, none can be read back or changed through this class.
 */
package com.quaralix.xiangdaijia.pace;

/**
 * 定位地址信息
 */
public class MyAMapLocation {
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private String adCode;

    public MyAMapLocation(String country, String province, String city, String district, String address, String adCode) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.adCode = adCode;
    }
}
