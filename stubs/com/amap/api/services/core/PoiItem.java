// Stands in for the AMap search SDK's PoiItem (SDK not rebuilt here; no AMap server).
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a search result's id, point, title and snippet, fixed at construction, plus area names and
 * codes and a distance that can be set later. It keeps fewer fields than the AMap search SDK's
 * PoiItem, which also carries data such as a phone number and a type description. Parcelling
 * writes the seven area strings as one array, and createFromParcel reads them back by index in
 * that order.
 */
public class PoiItem implements Parcelable {
    private final String mPoiId;
    private final LatLonPoint mLatLonPoint;
    private final String mTitle;
    private final String mSnippet;
    private String mAdCode, mAdName, mCityCode, mCityName, mProvinceCode, mProvinceName, mPostcode;
    private int mDistance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        mPoiId = poiId;
        mLatLonPoint = latLonPoint;
        mTitle = title;
        mSnippet = snippet;
    }

    public String getPoiId() {
        return mPoiId;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public void setAdCode(String adCode) {
        mAdCode = adCode;
    }

    public String getAdName() {
        return mAdName;
    }

    public void setAdName(String adName) {
        mAdName = adName;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getProvinceCode() {
        return mProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        mProvinceCode = provinceCode;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }

    public String getPostcode() {
        return mPostcode;
    }

    public void setPostcode(String postcode) {
        mPostcode = postcode;
    }

    /** Metres from the search centre, -1 when the search had none. */
    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPoiId);
        dest.writeParcelable(mLatLonPoint, flags);
        dest.writeString(mTitle);
        dest.writeString(mSnippet);
        dest.writeStringArray(new String[]{mAdCode, mAdName, mCityCode, mCityName, mProvinceCode, mProvinceName, mPostcode});
        dest.writeInt(mDistance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem item = new PoiItem(in.readString(), in.<LatLonPoint>readParcelable(LatLonPoint.class.getClassLoader()),
                    in.readString(), in.readString());
            String[] s = in.createStringArray();
            item.mAdCode = s[0];
            item.mAdName = s[1];
            item.mCityCode = s[2];
            item.mCityName = s[3];
            item.mProvinceCode = s[4];
            item.mProvinceName = s[5];
            item.mPostcode = s[6];
            item.mDistance = in.readInt();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
