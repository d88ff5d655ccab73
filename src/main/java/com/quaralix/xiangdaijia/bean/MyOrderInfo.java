/*
 * Local draft of the order being placed: departure time, chosen service type, city code, price,
 * and the start and destination POIs. The constructor sets those six. time, distance, pinChe,
 * orderId and myOrderAmount keep their defaults (null, 0.0, false, null, null) until their setters
 * run.
 */
package com.quaralix.xiangdaijia.bean;

import com.amap.api.services.core.PoiItem;

/**
 * 正在下的订单（本地）
 */
public class MyOrderInfo {
    private String setOutTime;
    /**
     * orderType holds the whole OrderType entry, not just a code, so its name, type and sub-type
     * string travel together.
     */
    private MyOrderType.OrderType orderType;
    private String cityCode;
    /**
     * This totalAmount is separate from the totalAmount inside myOrderAmount; setting one does not
     * change the other.
     */
    private double totalAmount;
    /**
     * The m-prefixed fields give accessors such as getmPositionPoiItem, so bean property names are
     * mPositionPoiItem and mDestinationPoiItem.
     */
    private PoiItem mPositionPoiItem;
    private PoiItem mDestinationPoiItem;
    // 预计分钟
    private String time;
    // 预计千米
    private double distance;
    private boolean pinChe;
    /**
     * orderId is a String here, while MyOrderDriver and MyEvaluateInfo hold order ids as int, so
     * passing an id between them needs a conversion.
     */
    private String orderId;
    private MyOrderAmount myOrderAmount;

    public MyOrderInfo(String setOutTime, MyOrderType.OrderType orderType, String cityCode, double totalAmount,
                       PoiItem mPositionPoiItem, PoiItem mDestinationPoiItem) {
        this.setOutTime = setOutTime;
        this.orderType = orderType;
        this.cityCode = cityCode;
        this.totalAmount = totalAmount;
        this.mPositionPoiItem = mPositionPoiItem;
        this.mDestinationPoiItem = mDestinationPoiItem;
    }

    public String getSetOutTime() {
        return setOutTime;
    }

    public void setSetOutTime(String setOutTime) {
        this.setOutTime = setOutTime;
    }

    public MyOrderType.OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(MyOrderType.OrderType orderType) {
        this.orderType = orderType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public PoiItem getmPositionPoiItem() {
        return mPositionPoiItem;
    }

    public void setmPositionPoiItem(PoiItem mPositionPoiItem) {
        this.mPositionPoiItem = mPositionPoiItem;
    }

    public PoiItem getmDestinationPoiItem() {
        return mDestinationPoiItem;
    }

    public void setmDestinationPoiItem(PoiItem mDestinationPoiItem) {
        this.mDestinationPoiItem = mDestinationPoiItem;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isPinChe() {
        return pinChe;
    }

    public void setPinChe(boolean pinChe) {
        this.pinChe = pinChe;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public MyOrderAmount getMyOrderAmount() {
        return myOrderAmount;
    }

    public void setMyOrderAmount(MyOrderAmount myOrderAmount) {
        this.myOrderAmount = myOrderAmount;
    }
}
