// Stands in for the AMap search SDK's RouteSearch: a drive path from the straight-line distance (no AMap server).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Estimates a drive without the road routing the SDK gets from the AMap server. The straight-line
 * metres from the start, through each passed-by point, to the destination are multiplied by 1.3 to
 * give a single path, and its seconds assume 30 km/h: 10 km of line gives 13,000 m and 1,560 s.
 * The result is posted to the main looper.
 */
public class RouteSearch {
    public static final int DrivingDefault = 0;
    private static final double ROAD_FACTOR = 1.3;
    private static final double SPEED_M_PER_S = 30000 / 3600.0;

    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(query.getFromAndTo().getTo());
        double line = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1), b = points.get(i);
            line += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
        }
        float distance = (float) (line * ROAD_FACTOR);
        final DriveRouteResult result = new DriveRouteResult(query,
                Collections.singletonList(new DrivePath(distance, Math.round(distance / SPEED_M_PER_S))));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onDriveRouteSearched(result, 1000);
            }
        });
    }

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final List<LatLonPoint> mPassedByPoints;

        /** One path is planned, straight through the points: mode and the areas/road to avoid change nothing. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
            mPassedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return mPassedByPoints;
        }
    }
}
