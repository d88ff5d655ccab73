// Stands in for the AMap location SDK's AMapLocation (SDK not rebuilt here; no AMap server).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int mLocationType;
    private String mCountry, mProvince, mCity, mDistrict, mAddress, mPoiName, mAdCode, mCityCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A stand-in fix never fails. */
    public int getErrorCode() {
        // The real SDK returns a nonzero code when a fix fails, so callers' failure branches never
        // run against this stub.
        return 0;
    }

    public int getLocationType() {
        return mLocationType;
    }

    public void setLocationType(int locationType) {
        mLocationType = locationType;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public void setPoiName(String poiName) {
        mPoiName = poiName;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public void setAdCode(String adCode) {
        mAdCode = adCode;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }
}
