/*
 * Callbacks for each order stage, each taking a boolean flag. onOrderArrived also carries payment
 * info, and showProgress also carries an arbitrary object.
 */
package com.quaralix.xiangdaijia.listener;

import com.quaralix.xiangdaijia.alipay.util.MyPayInfo;

/**
 * 订单状态
 */
public interface MyOrderListener {
    void onOrderCreated(boolean createOrder);

    void onOrderpickUp(boolean orderPickUp);

    void onOrderStart(boolean onCar);

    void onOrderArrived(boolean orderArrived, MyPayInfo payInfo);

    void onOrderPayed(boolean orderPayed);

    void onOrderCanceled(boolean canceled);

    void onOrderWaited(boolean orderWait);

    void onOrderEnd(boolean orderEnd);

    void showCar(boolean show);

    void showProgress(boolean showProg, Object object);
}
