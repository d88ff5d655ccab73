// Stands in for the AMap location SDK's AMapLocationClient: reports the position the amap.* System properties give.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(standInLocation());
            }
            if (mOption.getInterval() <= 0) {
                mStarted = false;
            } else {
                mHandler.postDelayed(this, mOption.getInterval());
            }
        }
    };

    /**
     * The context is ignored, where the real client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    /** The device position: System properties amap.latitude, amap.longitude, amap.city, amap.adcode, ... */
    public static AMapLocation standInLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.908722")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.397499")));
        location.setTime(System.currentTimeMillis());
        // Every fix carries the same accuracy and location type, where the real client reports
        // those measured for each fix.
        location.setAccuracy(10);
        location.setLocationType(1);
        location.setCountry("中国");
        location.setProvince(System.getProperty("amap.province", "北京市"));
        location.setCity(System.getProperty("amap.city", "北京市"));
        location.setDistrict(System.getProperty("amap.district", "东城区"));
        location.setCityCode(System.getProperty("amap.citycode", "010"));
        location.setAdCode(System.getProperty("amap.adcode", "110101"));
        location.setPoiName(System.getProperty("amap.poi", "天安门"));
        location.setAddress(System.getProperty("amap.address", "北京市东城区天安门"));
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mReport);
        }
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
