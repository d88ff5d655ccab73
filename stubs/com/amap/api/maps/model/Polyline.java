// Stands in for the AMap SDK's Polyline (SDK not rebuilt here; no native map, no AMap server).
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final List<Polyline> mOwner;
    private final PolylineOptions mOptions;

    public Polyline(List<Polyline> owner, PolylineOptions options) {
        mOwner = owner;
        mOptions = options;
    }

    public List<LatLng> getPoints() {
        return mOptions.getPoints();
    }

    public void remove() {
        mOwner.remove(this);
    }
}
