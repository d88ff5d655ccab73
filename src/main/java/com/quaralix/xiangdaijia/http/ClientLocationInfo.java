/*
 * Read-only holder for one client position reading, built once and read by
 * MyHttpHelper.upDateLocationParams, which sends each field as a request parameter.
 */
package com.quaralix.xiangdaijia.http;

/**
 * 客户实时位置（经度在前）
 */
public class ClientLocationInfo {
    private String lng;
    private String lat;
    private String speed;
    private String direction;
    private int locationType;
    private float accuracy;

    /**
     * Longitude comes before latitude; position, speed and direction stay strings and are sent as
     * given.
     */
    public ClientLocationInfo(String lng, String lat, String speed, String direction, int locationType, float accuracy) {
        this.lng = lng;
        this.lat = lat;
        this.speed = speed;
        this.direction = direction;
        this.locationType = locationType;
        this.accuracy = accuracy;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getSpeed() {
        return speed;
    }

    public String getDirection() {
        return direction;
    }

    public int getLocationType() {
        return locationType;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
