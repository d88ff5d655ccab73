// Stands in for the AMap SDK's CameraUpdate (SDK not rebuilt here; no native map, no AMap server).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        return new CameraPosition(mTarget != null ? mTarget : current.target, Float.isNaN(mZoom) ? current.zoom : mZoom);
    }
}
