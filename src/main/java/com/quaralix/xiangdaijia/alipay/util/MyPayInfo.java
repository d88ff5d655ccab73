/*
 * Carries one order's payment data: the order id, the channel code, the amount actually paid and a
 * no string. The no-argument constructor and the setters let fastjson fill it in
 * BaseActivity.getPayInfo; the other constructors set only the leading fields.
 */
package com.quaralix.xiangdaijia.alipay.util;

/**
 * 支付信息：payChannel 1支付宝 2代付 3余额
 */
public class MyPayInfo {
    private int orderId;
    private int payChannel;
    private double realPay;
    private String no;

    public MyPayInfo() {
    }

    /**
     * realPay stays 0.0 and no stays null.
     */
    public MyPayInfo(int orderId, int payChannel) {
        this.orderId = orderId;
        this.payChannel = payChannel;
    }

    /**
     * no stays null.
     */
    public MyPayInfo(int orderId, int payChannel, double realPay) {
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.realPay = realPay;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
