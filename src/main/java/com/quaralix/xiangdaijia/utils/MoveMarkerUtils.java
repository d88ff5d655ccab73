/*
 * Animates a map marker in straight steps along an invisible polyline on an AMap. initRoadData
 * must run first, because it stores the two-point line that moveLooper reads. moveLooper walks
 * each segment on a background thread. It solves the line with latitude as y and longitude as x
 * and moves the marker every 80 ms. The slope, intercept and step helpers serve that loop, and
 * getAngle turns a segment into a rotation in degrees.
 */
package com.quaralix.xiangdaijia.utils;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

public class MoveMarkerUtils{

    private static final int TIME_INTERVAL = 80;
    /**
     * Step length in degrees along a segment, measured in the latitude-longitude plane.
     */
    private static final double DISTANCE = 0.0001;
    private Marker mMoveMarker;
    private Polyline mVirtureRoad;
    private AMap mAmap;

    public MoveMarkerUtils(Marker mMoveMarker, AMap mAmap) {
        this.mMoveMarker = mMoveMarker;
        this.mAmap = mAmap;
    }


    /**
     * 添加移动轨迹
     */
    public void initRoadData(LatLng start, LatLng end) {
        // Color.alpha(0) is 0, a fully transparent colour, so the line is added but not seen. A
        // second call overwrites mVirtureRoad without removing the earlier polyline.
        PolylineOptions mOverlayOptions = new PolylineOptions();
        mOverlayOptions.add(start);
        mOverlayOptions.add(end);
        mOverlayOptions.width(10);
        mOverlayOptions.color(Color.alpha(0));
        mVirtureRoad = mAmap.addPolyline(mOverlayOptions);
    }

    private double getAngle(int startIndex) {
        // The index overloads need a following point, so with two points only index 0 passes.
        if ((startIndex + 1) >= mVirtureRoad.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mVirtureRoad.getPoints().get(startIndex);
        LatLng endPoint = mVirtureRoad.getPoints().get(startIndex + 1);
        return getAngle(startPoint, endPoint);
    }

    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {
                return 0;
            }
            return 180;
        }
        float deltAngle = 0;
        // Adds 180 when latitude changes and longitude falls, because atan cannot tell opposite
        // directions apart. For example, (lat 0, lng 0) to (1, 1) gives 45 and then -45 after the
        // 90 offset, while the reverse gives 135.
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * 根据点和斜率算出截距
     */
    private double getInterception(double slope, LatLng point) {

        // Intercept b in latitude = slope * longitude + b; for example, lat 2, lng 1 and slope 3
        // give -1.
        double interception = point.latitude - slope * point.longitude;
        return interception;
    }


    /**
     * 计算每次移动的纬度步长
     */
    private double getXMoveDistance(double slope) {
        // The vertical sentinel puts the whole step into latitude; otherwise slope 1 gives about
        // 0.0000707 per step, and slope 0 gives 0.
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    private double getSlope(int startIndex) {
        if ((startIndex + 1) >= mVirtureRoad.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mVirtureRoad.getPoints().get(startIndex);
        LatLng endPoint = mVirtureRoad.getPoints().get(startIndex + 1);
        return getSlope(startPoint, endPoint);
    }

    private double getSlope(LatLng startPoint, LatLng endPoint) {
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude));
        return slope;
    }

    /**
     * 循环进行移动逻辑
     */
    public void moveLooper() {
        // Each call starts a separate thread, so two calls move the same marker at once.
        new Thread() {

            public void run() {

                for (int i = 0; i < mVirtureRoad.getPoints().size() - 1; i++) {

                    LatLng startPoint = mVirtureRoad.getPoints().get(i);
                    LatLng endPoint = mVirtureRoad.getPoints().get(i + 1);
                    mMoveMarker.setPosition(startPoint);

                    double slope = getSlope(startPoint, endPoint);
                    //起点纬度是否不小于终点纬度（纬度相同时不再原地循环）
                    boolean isInc = startPoint.latitude >= endPoint.latitude ? true : false;

                    //根据公式 点斜式 y=slope(x-x1)+y1
                    // 在 y = slope*x + (y1 - slope*x1)中
                    // 取 intercept = y1-slope*x1
                    double intercept = getInterception(slope, startPoint);
                    // Negative when latitude rises, so the j -= step below increases j.
                    double xMoveDistance = isInc ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);


                    // Runs while (j > end latitude) equals isInc, so a falling segment stops once
                    // it reaches the end and a rising one once it passes it. Equal latitudes run
                    // zero times, which leaves the marker at the segment start. A vertical rise of
                    // 0.0003 takes about four 80 ms steps.
                    for (double j = startPoint.latitude; !((j > endPoint.latitude) ^ isInc); j -= xMoveDistance) {
                        LatLng latLng = null;
                        if (slope != Double.MAX_VALUE) {
                            latLng = new LatLng(j, (j - intercept) / slope);
                        } else {
                            latLng = new LatLng(j, startPoint.longitude);
                        }

                        mMoveMarker.setPosition(latLng);

                        try {
                            Thread.sleep(TIME_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }


        }.start();
    }
}
