/*
 * Callback that receives a payment outcome as one string.
 */
package com.quaralix.xiangdaijia.listener;

public interface MyPayResultInterface {
    void payResult(String payResult);
}
