package com.quaralix.xiangdaijia.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.params.BaseParams;

import java.math.BigDecimal;

/**
 * 预约专线：专线id，type 1拼车 2包车
 */
public class ZhuanXianPeerParams extends BaseParams {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "type")
    private BigDecimal type;

    public ZhuanXianPeerParams(String id, BigDecimal type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public BigDecimal getType() {
        return type;
    }
}
