// Stands in for the AMap location SDK's AMapLocationListener (SDK not rebuilt here; no AMap server).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
