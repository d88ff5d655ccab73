package com.quaralix.xiangdaijia;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Logging in again from the home screen when the server answers NOAUTH. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Dialog loginDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.edt_phone) != null) return d;
        return null;
    }

    static String text(Dialog d, int id) {
        return ((EditText) d.findViewById(id)).getText().toString();
    }

    @Test
    public void lostSessionAsksToLogInAgainAndAWrongPasswordIsRefused() {
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", MODE_PRIVATE);
        user.edit().putString("phone", Stage.PHONE).putString("pwd_edt", "654321").apply();
        MainActivity activity = HomeExtrasTest.open();
        assertTrue(Stage.waitFor(() -> loginDialog() != null, 10000));
        Dialog login = loginDialog();
        assertEquals(Stage.PHONE, text(login, R.id.edt_phone));
        assertEquals("654321", text(login, R.id.edt_pwd));
        login.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Stage.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        assertTrue(Stage.waitFor(() -> loginDialog() != null, 15000));
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Stage.waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("123456", user.getString("pwd_edt", null));
        View button = activity.findViewById(R.id.msg_actionbar);
        assertTrue(Stage.waitFor(() -> button.getTag() != null, 15000));
    }
}
