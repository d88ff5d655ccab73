// Stands in for the AMap SDK's CameraPosition (SDK not rebuilt here; no native map, no AMap server).
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
