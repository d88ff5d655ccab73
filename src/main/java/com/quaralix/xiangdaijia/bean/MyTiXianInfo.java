/*
 * One withdrawal record of three strings: amount, status and create_time. status is raw text with
 * no mapping of its values here, and amount needs parsing before any arithmetic.
 */
package com.quaralix.xiangdaijia.bean;

/**
 * 提现记录
 */
public class MyTiXianInfo {
    private String amount;
    private String status;
    private String create_time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
