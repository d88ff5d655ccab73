package com.quaralix.xiangdaijia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.quaralix.xiangdaijia.service.MyWebSocketService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support for ordering on the home screen: a fresh server with the member logged in, places, orders, dialogs. */
abstract class OrderCase {
    StandInServer server;
    ActivityController<MainActivity> home;

    @Before
    public void startServer() {
        server = StandInServer.start();
        Stage.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The home screen once its loading dialog closes with the recentre 3 s in (which would overwrite a chosen pickup). */
    MainActivity open() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        Stage.waitFor(() -> home.get().initDialog == null, 10000);
        return home.get();
    }

    /** The app closed (its window and dialogs gone) and started again. */
    MainActivity restart() {
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        home.pause().stop().destroy();
        return open();
    }

    /** The push service as MainActivity starts it, connected to the stand-in's push socket. */
    void push() {
        Robolectric.buildService(MyWebSocketService.class).create().startCommand(0, 1);
        Stage.waitFor(() -> server.pushClients() == 1, 5000);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** Taps the pickup or destination field and follows the started ChoosePosition. */
    static ChoosePosition start(MainActivity a, int field) {
        a.findViewById(field).performClick();
        return Robolectric.buildActivity(ChoosePosition.class, shadowOf(a).peekNextStartedActivity()).setup().get();
    }

    /** Searches keyword in ChoosePosition and hands its first row back to the home screen. */
    static void choose(MainActivity a, int field, String keyword) {
        ChoosePosition c = start(a, field);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        ((EditText) c.findViewById(R.id.edt_search)).setText(keyword);
        ListView list = (ListView) c.findViewById(R.id.lv_position);
        Stage.waitFor(() -> list.getCount() > 0 && ((PoiItem) list.getItemAtPosition(0)).getTitle().contains(keyword), 3000);
        shadowOf(list).performItemClick(0);
        shadowOf(a).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Chooses the destination and waits for the fare. */
    static void destination(MainActivity a, String keyword) {
        choose(a, R.id.myDestination, keyword);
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

    /** The newest showing dialog that holds a view of that id, or null. */
    static Dialog dialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(id) != null) return d;
        }
        return null;
    }
}
