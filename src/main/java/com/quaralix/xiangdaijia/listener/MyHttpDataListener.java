package com.quaralix.xiangdaijia.listener;

/**
 * 服务器返回 NOAUTH 时 toLogin，ERROR/FAILURE 时 onError(httpMsg)
 */
public interface MyHttpDataListener {
    void toLogin();

    void onError(Object object);
}
