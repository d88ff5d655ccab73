package com.quaralix.xiangdaijia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.utils.MD5;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cz.msebera.android.httpclient.Header;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the stand-in server, the member's login, and waiting on the main looper for replies. */
public final class Stage {
    public static final String PHONE = "13800000000";

    private Stage() {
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

    /** Logs the seed member in through the app's own HTTP client, so that its cookie store holds the session. */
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
}
