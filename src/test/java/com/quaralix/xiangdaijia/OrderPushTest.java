/*
 * Drives the home screen through an order's life as the server changes it, with no taps from the
 * user: a cancel, an accept, a finish, a broadcast notice and a new message each show up on
 * MainActivity. Because these pushes arrive asynchronously, each check polls the main looper
 * through Stage.waitFor with a time limit. The second test follows the accepting driver on the map
 * and through the call button. The third restarts the app at each order stage and checks that the
 * screen it comes back to matches the order's state.
 */
package com.quaralix.xiangdaijia;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;
import com.quaralix.xiangdaijia.menuActivity.MyCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static com.quaralix.xiangdaijia.Stage.dialog;
import static com.quaralix.xiangdaijia.Stage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order after it is placed: pushes from the server's driver side, following the driver, restoring at start. */
@RunWith(RobolectricTestRunner.class)
public class OrderPushTest extends OrderCase {

    @Test
    public void orderPushesReachTheHomeScreen() {
        MainActivity a = open();
        push();
        destination(a, "北京站");
        server.cancelByServer(order(a));
        // A server cancel counts as seen once the time display is shown again and no dialog
        // holding a cancel button is still showing.
        assertTrue(Stage.waitFor(() -> shown(a, R.id.showTime) && dialog(R.id.tv_cancel) == null, 3000));
        destination(a, "北京站");
        // A second order is placed after the cancel, so the accept and finish below act on an
        // order that is still live.
        int id = order(a);
        server.acceptOrder(id);
        assertTrue(Stage.waitFor(() -> shown(a, R.id.ly_order_info), 3000));
        assertEquals("王师傅", text(a, R.id.tv_driver_name));
        server.finishOrder(id);
        // Finishing the order starts the coupon screen and hides the order panel.
        assertNotNull(started(a, MyCouponActivity.class));
        assertFalse(shown(a, R.id.ly_order_info));
        server.broadcastNotice("今晚代驾八折");
        assertTrue(Stage.waitFor(() -> dialog(R.id.tv_msg) != null, 3000));
        assertEquals("今晚代驾八折", text(dialog(R.id.tv_msg), R.id.tv_msg));
        // The shadow's init callback is fired by hand with SUCCESS before the message is sent, so
        // that the later spoken text can be read from the same shadow.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        server.newMessage(Stage.PHONE, "优惠券到账", "您获得一张8元优惠券");
        // Only the message body is spoken, prefixed by 您有新的消息：, while the title 优惠券到账 is not.
        assertTrue(Stage.waitFor(() -> "您有新的消息：您获得一张8元优惠券".equals(tts.getLastSpokenText()), 3000));
    }

    @Test
    public void driverFollowedOnTheMapAndCalled() {
        MainActivity a = open();
        push();
        destination(a, "北京站");
        server.acceptOrder(order(a));
        // Waits up to 5 s for a driver marker to appear on the map after the accept.
        assertTrue(Stage.waitFor(() -> driverMarker(a) != null, 5000));
        Marker driver = driverMarker(a);
        // The expected position is read from the first row of the server's drivers table, so the
        // check holds for whatever coordinates that row has.
        JSONObject at = server.rows("drivers").getJSONObject(0);
        // The marker's title is the driver's name, its snippet is the colour and model, and its
        // position is that row's lat and lng.
        assertEquals("王师傅 白色.大众帕萨特 " + at.get("lat") + "," + at.get("lng"),
                driver.getTitle() + " " + driver.getSnippet() + " " + driver.getPosition().latitude + "," + driver.getPosition().longitude);
        assertEquals("王师傅 京A12345 白色.大众帕萨特", text(a, R.id.tv_order_info_name) + " "
                + text(a, R.id.tv_order_info_plateNo) + " " + text(a, R.id.tv_color_brand_model));
        // The driver's picture is set asynchronously, and a BitmapDrawable in the image view shows
        // that a bitmap has arrived.
        assertTrue(Stage.waitFor(() -> ((ImageView) a.findViewById(R.id.img_order_top_head)).getDrawable() instanceof BitmapDrawable, 3000));
        a.findViewById(R.id.img_driver_phone).performClick();
        // Tapping the phone icon starts an ACTION_CALL intent straight to the driver's number.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13900000011", call.getAction() + " " + call.getData());
    }

    @Test
    public void orderInProgressRestoredAtStart() {
        MainActivity a = open();
        destination(a, "北京站");
        int id = order(a);
        // With the order still waiting for a driver, the restarted home screen brings back the
        // dialog holding the cancel button.
        restart();
        assertTrue(Stage.waitFor(() -> dialog(R.id.tv_cancel) != null, 3000));
        server.acceptOrder(id);
        // After the accept, a restart opens the order panel with the driver's name.
        MainActivity b = restart();
        assertTrue(Stage.waitFor(() -> shown(b, R.id.ly_order_info), 3000));
        assertEquals("王师傅", text(b, R.id.tv_driver_name));
        server.finishOrder(id);
        // A finished order restarts into the coupon screen.
        assertNotNull(started(restart(), MyCouponActivity.class));
        // Setting payChannel to 2 on the server's order makes the next restart show the dialog
        // holding tv_orderNo, the 代付 dialog that PayTest also checks.
        server.order(id).put("payChannel", 2);
        restart();
        assertTrue(Stage.waitFor(() -> dialog(R.id.tv_orderNo) != null, 3000));
    }
}
