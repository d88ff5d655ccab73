/* Success message: the api that answered and its httpMsg. */
package com.quaralix.xiangdaijia.base.bean;

public class BaseHttpMsg {
    private String api;
    private String msg;

    public BaseHttpMsg(String api, String msg) {
        this.api = api;
        this.msg = msg;
    }

    public String getApi() {
        return api;
    }

    public String getMsg() {
        return msg;
    }
}
