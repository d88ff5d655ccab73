/*
 * Serializable record of an id and a bank name, so it can be put into an Intent or Bundle as a
 * Serializable extra.
 */
package com.quaralix.xiangdaijia.bean;

import java.io.Serializable;

/**
 * 银行
 */
public class BankInfo implements Serializable {
    private String id;
    private String bankName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
