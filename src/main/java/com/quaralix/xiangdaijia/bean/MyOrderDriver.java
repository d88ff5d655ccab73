/*
 * Mutable bean joining a running order's state with the accepted driver's profile and car, plus
 * the trip's start and end points. Every field has a plain getter and setter with no checks. The
 * ints, the double and the boolean read 0, 0.0 and false until set, and the object fields read
 * null.
 */
package com.quaralix.xiangdaijia.bean;

import com.amap.api.services.core.LatLonPoint;

/**
 * 进行中的订单和接单司机
 */
public class MyOrderDriver {
    private int orderId;
    private String no;
    /**
     * orderStatus and payChannel are raw int codes; no mapping to names is kept here.
     */
    private int orderStatus;
    private int payChannel;
    /**
     * realPay is a double, so sums can carry binary rounding; e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double realPay;
    private boolean setOutFlag;
    private int driverId;
    private String realName;
    private String phone;
    private String headPortrait;
    /**
     * The car accessors keep snake_case (getCar_plate_no and the rest), so their bean property
     * names are car_plate_no, car_color, car_brand_name and car_model, unlike the camelCase fields
     * around them.
     */
    private String car_plate_no;
    private String car_color;
    private String car_brand_name;
    private String car_model;
    /**
     * start and end are AMap LatLonPoint objects that stay null until set, so callers must check
     * them before reading a latitude or longitude.
     */
    private LatLonPoint start;
    private LatLonPoint end;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public double getRealPay() {
        return realPay;
    }

    public void setRealPay(double realPay) {
        this.realPay = realPay;
    }

    /**
     * The boolean accessor is isSetOutFlag, so the bean property is setOutFlag.
     */
    public boolean isSetOutFlag() {
        return setOutFlag;
    }

    public void setSetOutFlag(boolean setOutFlag) {
        this.setOutFlag = setOutFlag;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCar_plate_no() {
        return car_plate_no;
    }

    public void setCar_plate_no(String car_plate_no) {
        this.car_plate_no = car_plate_no;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCar_brand_name() {
        return car_brand_name;
    }

    public void setCar_brand_name(String car_brand_name) {
        this.car_brand_name = car_brand_name;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public LatLonPoint getStart() {
        return start;
    }

    public void setStart(LatLonPoint start) {
        this.start = start;
    }

    public LatLonPoint getEnd() {
        return end;
    }

    public void setEnd(LatLonPoint end) {
        this.end = end;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
