// Stands in for the AMap search SDK's PoiSearch: searches a few Beijing places kept below (no AMap server).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Searches eleven fixed Beijing places held in memory instead of asking the AMap server.
 * searchPOIAsyn filters them by keyword and, when a bound is set, gives each its straight-line
 * distance in metres from the bound's centre and ranks the nearest first. Without a bound every
 * distance stays -1. The result is then posted to the main looper.
 */
public class PoiSearch {
    /** name|address|latitude|longitude|adcode|district */
    private static final String[] PLACES = {
            "天安门|东城区东长安街|39.908722|116.397499|110101|东城区",
            "故宫博物院|东城区景山前街4号|39.916345|116.397155|110101|东城区",
            "王府井百货大楼|东城区王府井大街255号|39.914209|116.411035|110101|东城区",
            "北京站|东城区毛家湾胡同甲13号|39.902842|116.427015|110101|东城区",
            "北京西站|丰台区莲花池东路118号|39.894955|116.321592|110106|丰台区",
            "北京南站|丰台区永外大街车站路12号|39.865246|116.378696|110106|丰台区",
            "三里屯太古里|朝阳区三里屯路19号|39.935457|116.454797|110105|朝阳区",
            "国家体育场(鸟巢)|朝阳区国家体育场南路1号|39.992907|116.396656|110105|朝阳区",
            "北京大学|海淀区颐和园路5号|39.992894|116.310905|110108|海淀区",
            "颐和园|海淀区新建宫门路19号|39.999982|116.275461|110108|海淀区",
            "首都国际机场T3航站楼|顺义区首都机场路|40.052556|116.614532|110113|顺义区",
    };

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(places(mQuery.getQueryString(), mBound == null ? null : mBound.getCenter()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onPoiSearched(result, 1000);
            }
        });
    }

    /** The stand-in places whose name or address contains keyword (all for an empty one), nearest first to centre. */
    public static ArrayList<PoiItem> places(String keyword, LatLonPoint centre) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            String[] f = PLACES[i].split("\\|");
            if (keyword != null && !f[0].contains(keyword) && !f[1].contains(keyword)) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            PoiItem item = new PoiItem("B0000" + i, point, f[0], f[1]);
            item.setAdCode(f[4]);
            item.setAdName(f[5]);
            item.setCityCode("010");
            item.setCityName("北京市");
            item.setProvinceCode("110000");
            item.setProvinceName("北京市");
            if (centre != null) {
                item.setDistance(Math.round(AMapUtils.calculateLineDistance(
                        new LatLng(centre.getLatitude(), centre.getLongitude()),
                        new LatLng(point.getLatitude(), point.getLongitude()))));
            }
            pois.add(item);
        }
        Collections.sort(pois, Comparator.comparingInt(PoiItem::getDistance));
        return pois;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** The stand-in places are all in one city, so only the keyword is kept. */
    public static class Query {
        private final String mQueryString;

        public Query(String query, String category, String city) {
            mQueryString = query;
        }

        public String getQueryString() {
            return mQueryString;
        }
    }

    /** The places are sorted by distance from the centre; the radius takes none out. */
    public static class SearchBound {
        private final LatLonPoint mCenter;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
        }

        public LatLonPoint getCenter() {
            return mCenter;
        }
    }
}
