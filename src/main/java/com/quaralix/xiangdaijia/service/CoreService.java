/*
 * Keeps two other services running. Once started, it checks every second whether the push
 * library's PushService and the app's MyPushService are running and starts whichever is not.
 * MyPushService runs the same check for this service, so each restarts the other. START_STICKY
 * asks the system to recreate this service after it is killed.
 */
package com.quaralix.xiangdaijia.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.jpush.android.service.PushService;

import com.quaralix.xiangdaijia.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CoreService extends BaseService {

    public static final String TAG = "BAIDUMAPFORTEST";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Timer timer;

    /**
     * This thread only creates and schedules the Timer and then ends; Timer runs the task on its
     * own background thread, until onDestroy cancels it.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Running services are found by class-name string, so these strings must be
                    // updated whenever the service classes are renamed or moved.
                    boolean pushServiceRunning = BaseActivity.isServiceWorked(CoreService.this, "cn.jpush.android.service.PushService");
                    if (!pushServiceRunning) {
                        Intent service = new Intent(CoreService.this, PushService.class);
                        startService(service);
                        Log.i(TAG, "Start PushService");
                    }

                    boolean myPushServiceRunning = BaseActivity.isServiceWorked(CoreService.this, "com.quaralix.xiangdaijia.service.MyPushService");
                    if (!myPushServiceRunning) {
                        Intent service = new Intent(CoreService.this, MyPushService.class);
                        startService(service);
                        Log.i(TAG, "Start MyPushService");
                    }
                }
            };
            timer.schedule(task, 0, 1000);
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand:CoreService");
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
