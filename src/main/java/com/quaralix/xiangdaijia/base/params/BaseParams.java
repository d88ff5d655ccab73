/* Request-params base: sends the subclass's properties under their @JSONField names. */
package com.quaralix.xiangdaijia.base.params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class BaseParams {

    /**
     * serialize=false keeps JSON.toJSON from treating this getter as a property named params and
     * calling it again while building the map.
     */
    @JSONField(serialize = false)
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        JSONObject json = (JSONObject) JSON.toJSON(this);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            // Null values are skipped and the rest are sent as strings; e.g. page 2 and count 10
            // become page=2 and count=10.
            if (entry.getValue() != null) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }
}
