// Stands in for the AMap SDK's PolylineOptions: the points of a line (no native map draws its width or colour).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> mPoints = new ArrayList<>();

    public PolylineOptions add(LatLng... points) {
        mPoints.addAll(Arrays.asList(points));
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
