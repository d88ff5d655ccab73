/* Reply envelope: httpStatus and httpMsg ("data" is read by the presenters themselves). */
package com.quaralix.xiangdaijia.base.bean;

public class BaseHttpBean {
    private String httpStatus;
    private String httpMsg;

    public String getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(String httpStatus) {
        this.httpStatus = httpStatus;
    }

    public String getHttpMsg() {
        return httpMsg;
    }

    public void setHttpMsg(String httpMsg) {
        this.httpMsg = httpMsg;
    }
}
