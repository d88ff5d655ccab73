package com.quaralix.xiangdaijia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.service.MyWebSocketService;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static com.quaralix.xiangdaijia.Stage.dialog;
import static org.robolectric.Shadows.shadowOf;

/** Test support for ordering on the home screen: a fresh server with the member logged in, places, orders. */
abstract class OrderCase extends Stage.LoggedIn {
    ActivityController<MainActivity> home;

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** The home screen once its loading dialog closes with the recentre 3 s in (which would overwrite a chosen pickup). */
    MainActivity open() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        Stage.waitFor(() -> home.get().initDialog == null, 10000);
        return home.get();
    }

    /** The app closed (its window and dialogs gone), once the replies on their way have landed, and started again. */
    MainActivity restart() {
        ThreadPoolExecutor http = (ThreadPoolExecutor) MyAsyncHttpUtils.getClient().getThreadPool();
        Stage.waitFor(() -> http.getActiveCount() == 0 && shadowOf(getMainLooper()).isIdle(), 5000);
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        home.pause().stop().destroy();
        return open();
    }

    /** The push service as MainActivity starts it, connected to the stand-in's push socket. */
    void push() {
        Robolectric.buildService(MyWebSocketService.class).create().startCommand(0, 1);
        Stage.waitFor(() -> server.pushClients() == 1, 5000);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** Chooses the destination and waits for the fare. */
    static void destination(MainActivity a, String keyword) {
        Stage.choose(a, R.id.myDestination, keyword);
        Stage.waitFor(() -> shown(a, R.id.tv_detail_amount), 5000);
    }

    /** Confirms the order and returns its id once the waiting dialog is up. */
    int order(MainActivity a) {
        int before = server.rows("orders").size();
        a.findViewById(R.id.tv_confirm).performClick();
        Stage.waitFor(() -> server.rows("orders").size() > before && dialog(R.id.tv_cancel) != null, 5000);
        return server.last("orders").getIntValue("id");
    }

    /** The driver's marker (the one with a title) on the home screen's map, or null. */
    static Marker driverMarker(MainActivity a) {
        for (Marker m : ((MapView) a.findViewById(R.id.map)).getMap().getMapScreenMarkers()) if (m.getTitle() != null) return m;
        return null;
    }

    /** Waits for an activity of that class to be started, passing over other starts (permission requests, calls). */
    static ShadowActivity.IntentForResult started(Activity a, Class<?> cls) {
        ShadowActivity.IntentForResult[] found = {null};
        Stage.waitFor(() -> {
            for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
                if (i.intent.getComponent() != null && cls.getName().equals(i.intent.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }
}
