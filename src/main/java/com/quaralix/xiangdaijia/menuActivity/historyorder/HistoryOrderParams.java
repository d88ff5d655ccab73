/*
 * Request params for a history-order list query, serialized under the JSON keys "type" and
 * "serviceType". HistoryOrderFragment creates one from its time range and service type and keeps
 * that same instance. Only type changes, when a matching menu filter event arrives, so serviceType
 * stays fixed for each fragment.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.params.BaseParams;

import java.math.BigDecimal;

public class HistoryOrderParams extends BaseParams {
    @JSONField(name = "type")
    private BigDecimal type;
    @JSONField(name = "serviceType")
    private BigDecimal serviceType;

    public HistoryOrderParams() {
    }

    public HistoryOrderParams(BigDecimal type, BigDecimal serviceType) {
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
        return "HistoryOrderParams{" +
                "type=" + type +
                ", serviceType=" + serviceType +
                '}';
    }
}
