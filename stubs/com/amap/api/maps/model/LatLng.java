// Stands in for the AMap SDK's LatLng (SDK not rebuilt here; no native map, no AMap server).
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
