package com.quaralix.xiangdaijia.base.model.imodel;

/**
 * Model side of the request flow: holds the API address and sends the request for its presenter.
 */
public interface IBaseModel
{
    /**
     * 发送网络请求
     * */
    void sendRequestToServer();

    /**
     * 设置服务器地址
     * @param url
     * */
    void setServerAddress(String url);
    /**
     * 设置api接口地址
     * @param api
     * */
    void setApiInterface(String api);
    /**
     * 取消网络访问
     * */
    void cancelRequest();

    /**
     * 设置访问数据的方式
     * @param method
     */
    void setMethod(int method);
    /**
     * 获取api接口地址
     * */
    String getApiInterface();

    /**
     * Turns logging of raw reply text on or off.
     */
    void setShowLog(boolean b);
}
