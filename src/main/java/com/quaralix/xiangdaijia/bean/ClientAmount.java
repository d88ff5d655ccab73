/*
 * Single balance field ye, held as a String, not a number.
 */
package com.quaralix.xiangdaijia.bean;

/**
 * 账户余额
 */
public class ClientAmount {
    private String ye;

    public String getYe() {
        return ye;
    }

    public void setYe(String ye) {
        this.ye = ye;
    }
}
