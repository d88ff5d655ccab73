// Stands in for the AMap search SDK's RegeocodeAddress (SDK not rebuilt here; no AMap server).
package com.amap.api.services.geocoder;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String mFormatAddress;
    private final AMapLocation mArea;
    private final List<PoiItem> mPois;

    RegeocodeAddress(String formatAddress, AMapLocation area, List<PoiItem> pois) {
        mFormatAddress = formatAddress;
        mArea = area;
        mPois = pois;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public String getCity() {
        return mArea.getCity();
    }

    public String getDistrict() {
        return mArea.getDistrict();
    }

    public List<PoiItem> getPois() {
        return mPois;
    }
}
