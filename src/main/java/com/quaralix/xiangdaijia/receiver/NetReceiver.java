/*
 * Shows a "network disconnected" toast whenever it receives a broadcast and the device has no
 * active network or that network is not connected; otherwise it does nothing.
 */
package com.quaralix.xiangdaijia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quaralix.xiangdaijia.dialog.MyToastDialog;

/**
 * 网络状态监听（MainActivity 只为 CONNECTIVITY_CHANGE 注册）：断网时提示
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network at all, hence the null check.
        if (info == null || !info.isConnected()) {
            MyToastDialog.show(context, "网络连接已断开");
        }
    }
}
