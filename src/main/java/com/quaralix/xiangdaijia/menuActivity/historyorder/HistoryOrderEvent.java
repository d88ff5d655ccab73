/*
 * Carries a change to the history-order filter over EventBus. NewHistoryOrderActivity posts it
 * with the chosen menu item id as type and the current tab's service type. Each
 * HistoryOrderFragment compares serviceType with its own, and on a match it copies type into its
 * request params and reloads.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

public class HistoryOrderEvent {
    @JSONField(name = "type")
    private BigDecimal type;
    @JSONField(name = "serviceType")
    private BigDecimal serviceType;

    public HistoryOrderEvent() {
    }

    public HistoryOrderEvent(BigDecimal type, BigDecimal serviceType) {
        this.type = type;
        this.serviceType = serviceType;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getServiceType() {
        return serviceType;
    }

    public void setServiceType(BigDecimal serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public String toString() {
        return "HistoryOrderEvent{" +
                "type=" + type +
                ", serviceType=" + serviceType +
                '}';
    }
}
