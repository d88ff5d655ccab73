// Stands in for the AMap location SDK's AMapLocationClientOption (SDK not rebuilt here; no AMap server).
package com.amap.api.location;

public class AMapLocationClientOption {
    private long mInterval = 2000;

    /** There is one stand-in source of fixes, so the mode changes nothing. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
