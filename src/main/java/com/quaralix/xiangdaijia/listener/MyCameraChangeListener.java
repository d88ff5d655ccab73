/*
 * Reports the map center whenever the camera stops moving and, while changeText is set,
 * reverse-geocodes that point. The AMap search then calls back onRegeocodeSearched, which writes
 * the formatted address into the TextView and passes the full result to the optional listener.
 * onCameraChange is empty, so nothing happens during a move.
 */
package com.quaralix.xiangdaijia.listener;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 地图移动结束后逆地理编码地图中心，写入 TextView
 */
public class MyCameraChangeListener implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private TextView mTextView;
    private GeocodeSearch mGeocodeSearch;
    private boolean changeText;
    private GeoCodeResulutListener mGeoCodeResulutListener;

    public MyCameraChangeListener(TextView textView, Context context) {
        this.mTextView = textView;
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng center = cameraPosition.target;
        if (mGeoCodeResulutListener != null) {
            // The raw center goes to the listener on every finished move, whether or not geocoding
            // runs.
            mGeoCodeResulutListener.getLatlng(center);
        }
        // changeText starts false, so no search runs until setChangeText(true).
        if (changeText) {
            // Searches within 200 meters of the center, in AMap's own coordinate system. The
            // answer comes back asynchronously to onRegeocodeSearched.
            mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(
                    new LatLonPoint(center.latitude, center.longitude), 200, GeocodeSearch.AMAP));
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
        // Only result code 1000 with a non-null address is used. Any other result is dropped with
        // no callback, and the text keeps its old value.
        if (code == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            // changeText is read again here. Turning it off while a search is running leaves the
            // text alone but still notifies the listener.
            if (changeText) {
                mTextView.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            }
            if (mGeoCodeResulutListener != null) {
                mGeoCodeResulutListener.getReverseGeoCodeResult(regeocodeResult);
            }
        }
    }

    public boolean isChangeText() {
        return changeText;
    }

    public void setChangeText(boolean changeText) {
        this.changeText = changeText;
    }

    public void setGeoCodeResultListener(GeoCodeResulutListener geoCodeResulutListener) {
        this.mGeoCodeResulutListener = geoCodeResulutListener;
    }

    public interface GeoCodeResulutListener {
        void getReverseGeoCodeResult(RegeocodeResult regeocodeResult);

        void getLatlng(LatLng center);
    }
}
