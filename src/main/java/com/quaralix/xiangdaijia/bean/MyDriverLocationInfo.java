package com.quaralix.xiangdaijia.bean;

/**
 * 司机位置（经纬度同附近车辆 CarInfo）
 */
public class MyDriverLocationInfo extends CarInfo {
}
