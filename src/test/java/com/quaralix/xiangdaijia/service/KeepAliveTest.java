/*
 * Tests the app's keep-alive services and its notification-opened receiver, without logging in.
 * Started services are read from the application shadow and cleared before each step, so each
 * check sees only what the service just started has started in turn. The second test sends the
 * same broadcast twice, first with no running task and then with MainActivity on top.
 */
package com.quaralix.xiangdaijia.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.quaralix.xiangdaijia.MainActivity;
import com.quaralix.xiangdaijia.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keep-alive: the application starts CoreService, the services restart each other; an opened notification shows the app. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean started(Class<?> service) {
        // Matches by the class name of the component in each started-service intent.
        for (Intent i : shadowOf(app).getAllStartedServices()) if (service.getName().equals(i.getComponent().getClassName())) return true;
        return false;
    }

    @Test
    public void appStartsCoreServiceAndTheServicesRestartEachOther() {
        // Robolectric creates the application before each test, so CoreService must already have
        // been started from there.
        assertTrue(started(CoreService.class));
        shadowOf(app).clearStartedServices();
        // startCommand(0, 1) delivers a start with no flags and start id 1.
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        assertTrue(Stage.waitFor(() -> started(cn.jpush.android.service.PushService.class) && started(MyPushService.class), 5000));
        shadowOf(app).clearStartedServices();
        ServiceController<MyPushService> push = Robolectric.buildService(MyPushService.class).create().startCommand(0, 1);
        assertTrue(Stage.waitFor(() -> started(CoreService.class), 5000));
        // Started again while running, each goes on as it was.
        core.startCommand(0, 2);
        push.startCommand(0, 2);
        core.destroy();
        push.destroy();
    }

    @Test
    public void openedNotificationBringsTheAppToTheFrontOrLaunchesIt() {
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName());
        app.sendBroadcast(opened);
        // Broadcasts are delivered on the main looper, so it is run until idle before checking.
        shadowOf(getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Started from a receiver rather than an activity, the launch needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.sendBroadcast(opened);
        shadowOf(getMainLooper()).idle();
        // With MainActivity already on top of a running task, nothing is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
