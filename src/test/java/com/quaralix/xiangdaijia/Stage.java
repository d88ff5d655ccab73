package com.quaralix.xiangdaijia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.menuActivity.MyWebViewActivity;
import com.quaralix.xiangdaijia.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import cz.msebera.android.httpclient.Header;
import standin.server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the stand-in server, the member's login, waiting on the main looper, what screens show and start. */
public final class Stage {
    public static final String PHONE = "13800000000";

    private Stage() {
    }

    /** A test against a fresh stand-in server (a fresh seed each test). */
    public abstract static class Served {
        protected StandInServer server;

        @Before
        public void startServer() {
            server = StandInServer.start();
        }

        @After
        public void stopServer() {
            server.stop();
        }
    }

    /** A test against a fresh stand-in server with the seed member logged in. */
    public abstract static class LoggedIn extends Served {
        @Before
        public void logIn() {
            login();
        }
    }

    /** Runs the main looper in small steps until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits out the 1 s (on the real clock) in which a screen's guard against double taps drops a second tap. */
    public static void pastTapGuard() {
        waitFor(() -> false, 1100);
    }

    /** Logs the seed member in through the app's own HTTP client, so that its cookie store holds the session, and saves the phone as the app's login does. */
    public static void login() {
        RequestParams params = new RequestParams();
        params.put("phone", PHONE);
        params.put("pwd", MD5.getMD5Str("123456"));
        final boolean[] done = {false};
        MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/login", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                done[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0], 10000);
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("phone", PHONE).apply();
    }

    /** Waits up to 5 s for the latest toast to say the text. */
    public static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** The texts of the shown TextViews under a view, one string. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The text of the TextView of that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The first view of that class under root, or null. */
    public static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), cls);
            if (v != null) return v;
        }
        return null;
    }

    /** The row of a list that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not listed: " + texts(list));
    }

    /** The newest showing dialog that holds a view of that id, or null. */
    public static Dialog dialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(id) != null) return d;
        }
        return null;
    }

    /** Taps a view and checks that it starts the screen; returns the intent. */
    public static Intent tapped(Activity from, View tap, Class<?> screen) {
        tap.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a view of a screen and starts the screen from the intent it sends. */
    public static <T extends Activity> T follow(Activity from, View tap, Class<T> screen) {
        return Robolectric.buildActivity(screen, tapped(from, tap, screen)).setup().get();
    }

    /** Taps a view that opens the web screen; returns the address the page is loaded from. */
    public static String page(Activity from, View tap) {
        MyWebViewActivity web = follow(from, tap, MyWebViewActivity.class);
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Taps a place field, searches the keyword in ChoosePosition and hands its first row back to the screen. */
    public static void choose(Activity from, int field, String keyword) {
        Intent ask = tapped(from, from.findViewById(field), ChoosePosition.class);
        ChoosePosition c = Robolectric.buildActivity(ChoosePosition.class, ask).setup().get();
        ((EditText) c.findViewById(R.id.edt_search)).setText(keyword);
        ListView list = (ListView) c.findViewById(R.id.lv_position);
        waitFor(() -> list.getCount() > 0 && ((PoiItem) list.getItemAtPosition(0)).getTitle().contains(keyword), 5000);
        shadowOf(list).performItemClick(0);
        shadowOf(from).receiveResult(ask, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** The home screen as the launcher starts it. */
    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Draws a frame, as the screen does, so that the drawer's slide goes on. */
    public static boolean drawn(Activity activity) {
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return true;
    }
}
