/*
 * One test that stores the member's phone with a wrong password in the user preferences, opens the
 * home screen and drives the login dialog it shows: the wrong password is refused, and the right
 * one logs in and removes the stored password.
 */
package com.quaralix.xiangdaijia;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.content.Context.MODE_PRIVATE;
import static com.quaralix.xiangdaijia.Stage.dialog;
import static com.quaralix.xiangdaijia.Stage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in again from the home screen when the server answers NOAUTH. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Stage.Served {

    @Test
    public void lostSessionAsksToLogInAgainAndAWrongPasswordIsRefused() {
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", MODE_PRIVATE);
        // apply() updates the in-memory preferences at once, so MainActivity already reads these
        // values.
        user.edit().putString("phone", Stage.PHONE).putString("pwd_edt", "654321").apply();
        MainActivity activity = Stage.home();
        assertTrue(Stage.waitFor(() -> dialog(R.id.edt_phone) != null, 10000));
        Dialog login = dialog(R.id.edt_phone);
        assertEquals(Stage.PHONE, text(login, R.id.edt_phone));
        assertEquals("654321", text(login, R.id.edt_pwd));
        login.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Stage.toast("手机号或密码错误"));

        // The dialog must be up again within 15 s; the test keeps editing and clicking the first
        // dialog object.
        assertTrue(Stage.waitFor(() -> dialog(R.id.edt_phone) != null, 15000));
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Stage.toast("登录成功"));
        // The stored password key must be gone after a good login, and the message button must get
        // a tag within 15 s.
        assertNull(user.getString("pwd_edt", null));
        View button = activity.findViewById(R.id.msg_actionbar);
        assertTrue(Stage.waitFor(() -> button.getTag() != null, 15000));
    }
}
