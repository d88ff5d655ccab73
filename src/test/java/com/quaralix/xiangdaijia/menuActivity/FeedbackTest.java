/*
 * Drives the feedback screen opened from the side menu, against the test server the base class
 * sets up with the member logged in. One test runs the whole flow in order. An empty submit is
 * refused. A typed text is sent and read back from the server's last feedback record. Then the
 * company phone the screen loads is tapped and must start a direct call.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.menuActivity.feedback.NewFeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 问题反馈: the text reaches the server, the company phone is shown and dialled on a tap. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MenuCase {

    private static boolean shows(Activity screen, String text) {
        // True once the text appears anywhere in the screen's window, searched for up to 10
        // seconds.
        return Stage.waitFor(() -> Stage.texts(screen.getWindow().getDecorView()).contains(text), 10000);
    }

    @Test
    public void feedbackIsStoredEmptyTextRefusedAndTheCompanyPhoneDialled() {
        NewFeedBackActivity screen = SideMenu.open(R.id.tv_menu_feedback, NewFeedBackActivity.class);
        screen.findViewById(R.id.btn_feedBack).performClick();
        assertTrue(shows(screen, "请输入反馈内容"));
        Stage.pastTapGuard();
        type(screen, R.id.edt_feedBack, "司机很准时，车内干净");
        screen.findViewById(R.id.btn_feedBack).performClick();
        assertTrue(shows(screen, "反馈成功，感谢您的宝贵意见"));
        assertEquals("司机很准时，车内干净", server.last("feedback").getString("content"));

        TextView phone = (TextView) screen.findViewById(R.id.tv_contact_phone);
        assertTrue(Stage.waitFor(() -> phone.isShown() && phone.getText().toString().equals("400-800-1234"), 5000));
        // ACTION_CALL needs the CALL_PHONE permission, so it is granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Stage.pastTapGuard();
        phone.performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }
}
