/*
 * Request body for cancelling a trip. Its one id is fixed at construction, has no setter, and is
 * written under the JSON key id.
 */
package com.quaralix.xiangdaijia.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.xiangdaijia.base.params.BaseParams;

/**
 * 取消顺风车行程：行程id
 */
public class CancelTraverParams extends BaseParams {
    @JSONField(name = "id")
    private String id;

    public CancelTraverParams(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
