/*
 * Query for one page of trips or lines. It adds recordType and city adcode to the paging fields
 * from BasePageParams. Both start null; TraverPageFragment sets both, and ZhuanXianFragment sets
 * only the adcode.
 */
package com.quaralix.xiangdaijia.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.params.BasePageParams;

import java.math.BigDecimal;

/**
 * 顺风车/专线列表查询：类型与所在城市
 */
public class TraverParams extends BasePageParams {
    @JSONField(name = "recordType")
    private BigDecimal recordType;
    @JSONField(name = "adcode")
    private String adcode;

    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
