/*
 * Brings the app back into view on any broadcast it receives. If one of up to 100 running tasks
 * has an activity of this package on top, that task is moved to the front; otherwise MainActivity
 * is launched.
 */
package com.quaralix.xiangdaijia.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quaralix.xiangdaijia.MainActivity;

import java.util.List;

public class MyNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "BAIDUMAPFORTEST";


    @Override
    public void onReceive(Context context, Intent intent) {
        restartDriverActivity(context);

    }

    public void restartDriverActivity(Context context) {
        ActivityManager mAm = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            // Only each task's top activity is compared, so a task whose top activity belongs to
            // another package is not matched. Returning after the first match brings just one task
            // forward.
            if (rti.topActivity.getPackageName().equals(
                    context.getPackageName())) {
                mAm.moveTaskToFront(rti.id, 0);
                Log.i(TAG, "restartDriverActivity: 1111");
                return;
            }
        }
        Intent resultIntent = new Intent(context, MainActivity.class);
        // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from it; SINGLE_TOP reuses MainActivity when it is already on top.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Log.i(TAG, "restartDriverActivity: 2222");
        context.startActivity(resultIntent);
    }
}
