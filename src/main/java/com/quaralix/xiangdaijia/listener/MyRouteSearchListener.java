/*
 * Handles AMap driving-route search results. The first returned path, or null on failure, goes to
 * an optional listener. When showRoute is set, a polyline is also drawn on the map, and it
 * replaces any line drawn earlier. Only one line from this listener stays on the map at a time.
 */
package com.quaralix.xiangdaijia.listener;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

/**
 * 驾车路线规划结果：回调 DrivePath（失败为 null），showRoute 时在地图上画出路线
 */
public class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener {
    private AMap aMap;
    private boolean showRoute;
    private Polyline mPolyline;
    private MyDrivePathListener mDrivePathListener;

    public MyRouteSearchListener(AMap aMap, Context context) {
        this.aMap = aMap;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
        DrivePath drivePath = null;
        // Success requires code 1000 and at least one path. Any other result leaves drivePath
        // null.
        if (code == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null
                && driveRouteResult.getPaths().size() > 0) {
            drivePath = driveRouteResult.getPaths().get(0);
            if (showRoute && aMap != null) {
                drawRoute(driveRouteResult);
            }
        }
        // The listener is called for failures too, with null, so it must handle a missing path.
        if (mDrivePathListener != null) {
            mDrivePathListener.getDrivePath(drivePath);
        }
    }

    private void drawRoute(DriveRouteResult result) {
        // The previous line is removed first, so repeated searches do not pile up lines.
        if (mPolyline != null) {
            mPolyline.remove();
        }
        // The polyline has two points: the result's start position and its target position. It is
        // 12 pixels wide in a fixed color.
        mPolyline = aMap.addPolyline(new PolylineOptions().width(12).color(Color.parseColor("#3C8CE7"))
                .add(toLatLng(result.getStartPos()), toLatLng(result.getTargetPos())));
    }

    private LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void setShowRoute(boolean showRoute) {
        this.showRoute = showRoute;
    }

    public void setDrivePathListener(MyDrivePathListener drivePathListener) {
        this.mDrivePathListener = drivePathListener;
    }

    public interface MyDrivePathListener {
        void getDrivePath(DrivePath drivePath);
    }
}
