/*
 * One price with type id, flag and total, all BigDecimal so values stay exact and are null until
 * set. Compare them with compareTo, because BigDecimal.equals also checks scale: 49 does not equal
 * 49.0.
 */
package com.quaralix.xiangdaijia.traver.bean;

import java.math.BigDecimal;

/**
 * 顺风车报价：typeId 49 市内 / 50 城际 / 51 寄货，pdFlag 1 拼车 / 0 包车
 */
public class TraverAmount {
    private BigDecimal typeId;
    private BigDecimal pdFlag;
    private BigDecimal totalAmount;

    public BigDecimal getTypeId() {
        return typeId;
    }

    public void setTypeId(BigDecimal typeId) {
        this.typeId = typeId;
    }

    public BigDecimal getPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(BigDecimal pdFlag) {
        this.pdFlag = pdFlag;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
