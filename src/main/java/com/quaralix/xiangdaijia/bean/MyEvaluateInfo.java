/*
 * Immutable, Serializable record of an order id and its driver's name and phone. The constructor
 * fixes all three with no setters, and the record can travel as an Intent extra.
 */
package com.quaralix.xiangdaijia.bean;

import java.io.Serializable;

/**
 * 待评价的订单和司机
 */
public class MyEvaluateInfo implements Serializable {
    private int orderId;
    private String driverName;
    private String driverPhone;

    public MyEvaluateInfo(int orderId, String driverName, String driverPhone) {
        this.orderId = orderId;
        this.driverName = driverName;
        this.driverPhone = driverPhone;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }
}
