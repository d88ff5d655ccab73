/*
 * Price estimate for one service type, Serializable so it can be put into an Intent or Bundle.
 */
package com.quaralix.xiangdaijia.bean;

import java.io.Serializable;

/**
 * 预估价格
 */
public class MyOrderAmount implements Serializable {
    private String typeId;
    /**
     * totalAmount is stored, not computed. Nothing here keeps it equal to baseAmount plus
     * distanceAmount plus timeAmount; e.g. setting baseAmount to 10 leaves totalAmount unchanged.
     */
    private double totalAmount;
    private double baseAmount;
    private double distanceAmount;
    private double timeAmount;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public double getDistanceAmount() {
        return distanceAmount;
    }

    public void setDistanceAmount(double distanceAmount) {
        this.distanceAmount = distanceAmount;
    }

    public double getTimeAmount() {
        return timeAmount;
    }

    public void setTimeAmount(double timeAmount) {
        this.timeAmount = timeAmount;
    }
}
