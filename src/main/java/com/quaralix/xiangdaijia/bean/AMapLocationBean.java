/*
 * Immutable pair of a code and an AMapLocation, both fixed by the constructor.
 */
package com.quaralix.xiangdaijia.bean;

import com.amap.api.location.AMapLocation;

/**
 * 定位事件（EventBus sticky）
 */
public class AMapLocationBean {
    private int code;
    private AMapLocation aMapLocation;

    public AMapLocationBean(int code, AMapLocation aMapLocation) {
        this.code = code;
        this.aMapLocation = aMapLocation;
    }

    public int getCode() {
        return code;
    }

    /**
     * The accessor is named getaMapLocation, so bean-style tools see a property named
     * aMapLocation.
     */
    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }
}
