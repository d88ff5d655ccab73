/*
 * Counterpart of CoreService: once started, it checks every second whether CoreService is running
 * and starts it if not, so the two services restart each other. START_STICKY asks the system to
 * recreate it after it is killed.
 */
package com.quaralix.xiangdaijia.service;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.quaralix.xiangdaijia.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MyPushService extends BaseService {

    public static final String TAG = "BAIDUMAPFORTEST";


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    Timer timer;

    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    boolean coreServiceRunning = BaseActivity.isServiceWorked(MyPushService.this, "com.quaralix.xiangdaijia.service.CoreService");
                    if (!coreServiceRunning) {
                        Intent service = new Intent(MyPushService.this, CoreService.class);
                        startService(service);
                        Log.i(TAG, "Start CoreService");
                    }
                }
            };
            // A delay of zero runs the first check at once, then every 1000 ms; onDestroy cancels the
            // timer.
            timer.schedule(task, 0, 1000);
        }
    });

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand:MyPushService");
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
