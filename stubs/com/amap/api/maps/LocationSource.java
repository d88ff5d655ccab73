// Stands in for the AMap SDK's LocationSource (SDK not rebuilt here; no native map, no AMap server).
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
