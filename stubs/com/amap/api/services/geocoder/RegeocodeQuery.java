// Stands in for the AMap search SDK's RegeocodeQuery (SDK not rebuilt here; no AMap server).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint mPoint;
    private final float mRadius;

    /** Every point is answered in one coordinate system, so latLonType is not kept. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
        mRadius = radius;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }

    public float getRadius() {
        return mRadius;
    }
}
