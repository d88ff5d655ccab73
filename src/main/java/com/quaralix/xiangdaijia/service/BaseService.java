/*
 * Base for the app's services: binding is not supported because onBind returns null, and
 * subclasses can switch themselves to the foreground under notification ID 250 and later leave
 * that state.
 */
package com.quaralix.xiangdaijia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.quaralix.xiangdaijia.R;

public class BaseService extends Service {

    public static final String TAG = "BAIDUMAPFORTEST";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 发送前台服务通知
     * 适配低版本
     */
    public void sendForegroundNotification() {
        Log.i(TAG, "sendForegroundNotification: ");
        // On API 18 and above a notification with icon, title and text is built; below that an
        // empty Notification is passed. cancelForegroundNotification cancels the same ID 250, so
        // the two numbers must change together.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.logo);
            builder.setContentTitle("安途出行").setContentText("持续为您服务");
            startForeground(250, builder.build());
        } else {
            startForeground(250, new Notification());
        }
    }

    /**
     * 取消前台服务通知
     */
    public void cancelForegroundNotification() {
        Log.i(TAG, "cancelForegroundNotification: ");
        // Removing the notification both through stopForeground(true) and by cancelling ID 250
        // directly clears it either way.
        stopForeground(true);
        NotificationManager mg = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mg.cancel(250);
    }

}
