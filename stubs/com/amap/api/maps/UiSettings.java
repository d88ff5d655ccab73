// Stands in for the AMap SDK's UiSettings (SDK not rebuilt here; no native map, no AMap server).
package com.amap.api.maps;

public class UiSettings {
    private boolean mZoomControls = true, mCompass, mRotateGestures = true, mScaleControls;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGestures = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControls = enabled;
    }
}
