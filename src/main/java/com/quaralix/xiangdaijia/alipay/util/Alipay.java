// Stands in for the Alipay SDK (not served): it never pays and always answers unpaid (resultStatus 6001, 支付取消).
package com.quaralix.xiangdaijia.alipay.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quaralix.xiangdaijia.listener.MyPayResultInterface;

public class Alipay {

    public Alipay(Activity activity) {
    }

    public void payV2(String orderInfo, final MyPayResultInterface payResultInterface) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                payResultInterface.payResult("支付取消");
            }
        });
    }
}
