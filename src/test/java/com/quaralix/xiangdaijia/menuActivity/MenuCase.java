package com.quaralix.xiangdaijia.menuActivity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralix.xiangdaijia.Stage;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Test support for the menu screens: a fresh stand-in server with the member logged in. */
abstract class MenuCase {
    StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        Stage.login();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static boolean toast(String text) {
        return Stage.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Object view, int id, String text) {
        View root = view instanceof Dialog ? ((Dialog) view).getWindow().getDecorView() : ((Activity) view).getWindow().getDecorView();
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The first view of that class under root. */
    static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V v = find(((ViewGroup) root).getChildAt(i), cls);
            if (v != null) return v;
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
