// Stands in for the AMap search SDK's GeocodeSearch: area from the amap.* System properties (no AMap server).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /** Answers the area of the device settings; pois are the stand-in places within the radius, else the point itself. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        AMapLocation area = AMapLocationClient.standInLocation();
        String address = area.getCity() + String.format(Locale.US, " %.5f,%.5f", point.getLatitude(), point.getLongitude());
        List<PoiItem> pois = new ArrayList<>();
        for (PoiItem item : PoiSearch.places("", point)) {
            if (item.getDistance() <= query.getRadius()) {
                pois.add(item);
            }
        }
        if (pois.isEmpty()) {
            PoiItem item = new PoiItem("", point, address, address);
            item.setAdCode(area.getAdCode());
            item.setAdName(area.getDistrict());
            item.setCityCode(area.getCityCode());
            item.setCityName(area.getCity());
            item.setProvinceName(area.getProvince());
            pois.add(item);
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address, area, pois));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }
}
