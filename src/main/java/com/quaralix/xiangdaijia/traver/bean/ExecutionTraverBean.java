/*
 * A TraverBean with the trip's status added as a BigDecimal, null until set.
 */
package com.quaralix.xiangdaijia.traver.bean;

import java.math.BigDecimal;

/**
 * 我的顺风车行程
 */
public class ExecutionTraverBean extends TraverBean {
    private BigDecimal status;

    public BigDecimal getStatus() {
        return status;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
    }
}
