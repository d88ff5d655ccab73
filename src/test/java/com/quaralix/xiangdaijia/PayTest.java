/*
 * Brings an order to the finished state through the server and then drives the payment screens
 * that follow. finishedOrder places the order, has it accepted and finished, and keeps its id and
 * fare in fields that the tests read later when they check server rows. coupons builds the coupon
 * screen that paying starts and hands its result back to MainActivity by hand, since Robolectric
 * does not deliver activity results on its own. The tests cover paying without a coupon (first
 * Alipay, then balance), paying with a coupon and rating the driver, and the 代付 channel.
 */
package com.quaralix.xiangdaijia;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.xiangdaijia.menuActivity.MyCouponActivity;
import com.quaralix.xiangdaijia.menuActivity.MyEvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import static com.quaralix.xiangdaijia.Stage.dialog;
import static com.quaralix.xiangdaijia.Stage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a finished order (coupon, Alipay, balance, 代付) and rating the driver afterwards. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends OrderCase {
    /**
     * Order id and fare, set by finishedOrder and read by the assertions after it returns.
     */
    private int id;
    private double fare;

    /** An order placed, then taken and finished by the driver side (who set its pay channel), as the pushes bring it. */
    private MainActivity finishedOrder(int payChannel) {
        MainActivity a = open();
        push();
        destination(a, "北京站");
        id = order(a);
        server.acceptOrder(id);
        // The driver marker shows that the accept has reached the screen; the result of the wait
        // is not checked.
        Stage.waitFor(() -> driverMarker(a) != null, 5000);
        // The pay channel is written on the server's order before the finish. In these tests -1
        // leads to the coupon screen and 2 leads to the 代付 dialog.
        server.order(id).put("payChannel", payChannel);
        // finishOrder returns the fare that the tests compare with the pay dialog's text and with
        // the balance.
        fare = server.finishOrder(id);
        return a;
    }

    /** Follows the coupon choice that paying opens and hands its result back. */
    private static void coupons(MainActivity a, Consumer<MyCouponActivity> choice) {
        // started gives the intent the app sent for a result, and the coupon screen is built from
        // that intent.
        ShadowActivity.IntentForResult started = started(a, MyCouponActivity.class);
        MyCouponActivity c = Robolectric.buildActivity(MyCouponActivity.class, started.intent).setup().get();
        choice.accept(c);
        // The result code and data the coupon screen set are handed back to MainActivity as if the
        // system had returned them.
        shadowOf(a).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    @Test
    public void noCouponThenAlipayUnpaidThenBalance() {
        MainActivity a = finishedOrder(-1);
        coupons(a, c -> {
            // Backing out of the coupon list asks for confirmation, and confirming goes on to pay
            // without a coupon.
            c.findViewById(R.id.arrow_back).performClick();
            dialog(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        });
        Dialog pay = dialog(R.id.tv_pay_ye);
        assertEquals("订单已完成，总金额：" + fare + " 元。请选择付款方式", text(pay, R.id.tv_payInfo));
        pay.findViewById(R.id.tv_pay_ali).performClick();
        // Choosing Alipay first records channel 1 on the server.
        assertTrue(Stage.waitFor(() -> server.order(id).getIntValue("payChannel") == 1, 3000));
        // An extra half-second wait lets any late reply land before the checks that the order is
        // still status 4 and the pay dialog is still up.
        Stage.waitFor(() -> false, 500);
        assertEquals(4, server.order(id).getIntValue("status"));
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.tv_pay_ye).performClick();
        assertTrue(Stage.waitFor(() -> server.order(id).getIntValue("status") == 5, 3000));
        // The balance starts at 200, so paying by balance leaves 200 minus the fare, and couponId
        // stays 0 because no coupon was chosen.
        assertEquals(200 - fare, server.balance(Stage.PHONE), 0.001);
        assertEquals(0, server.order(id).getIntValue("couponId"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isShowing());
    }

    @Test
    public void couponTakenOffThenDriverRated() {
        MainActivity a = finishedOrder(-1);
        // Clicking the first coupon row returns that coupon as the choice.
        coupons(a, c -> shadowOf((ListView) c.findViewById(R.id.lv_coupon)).performItemClick(0));
        dialog(R.id.tv_pay_ye).findViewById(R.id.tv_pay_ye).performClick();
        ShadowActivity.IntentForResult rate = started(a, MyEvaluateActivity.class);
        // The first row is coupon 2, worth 5, so the balance falls by the fare minus 5; for a fare
        // of 38 it would end at 200 − 33 = 167.
        assertEquals(2, server.order(id).getIntValue("couponId"));
        assertEquals(200 - (fare - 5), server.balance(Stage.PHONE), 0.001);
        MyEvaluateActivity e = Robolectric.buildActivity(MyEvaluateActivity.class, rate.intent).setup().get();
        assertEquals("司机姓名： 王师傅", text(e, R.id.tv_driver_name));
        ((ViewGroup) e.findViewById(R.id.ratingbar)).getChildAt(3).performClick();
        ((EditText) e.findViewById(R.id.edt_evaluate)).setText("准时，车很干净");
        // Confirming sends the rating: the child at index 3 of the rating bar tapped above is
        // stored as score 4, together with the typed evaluation.
        e.findViewById(R.id.btn_confirm).performClick();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject r = server.last("ratings");
        assertEquals(id + " 11 4 准时，车很干净", r.get("orderId") + " " + r.get("driverId") + " " + r.get("score") + " " + r.get("evaluation"));
    }

    @Test
    public void daiFuConfirmedWithoutPayingThroughTheServer() {
        MainActivity a = finishedOrder(2);
        // With channel 2 the finish opens the 代付 dialog by itself, showing the fare and the order
        // number as XD followed by the id.
        assertTrue(Stage.waitFor(() -> dialog(R.id.tv_orderNo) != null, 3000));
        Dialog daiFu = dialog(R.id.tv_orderNo);
        assertEquals(fare + " 元 XD" + id, text(daiFu, R.id.tv_realPay) + " " + text(daiFu, R.id.tv_orderNo));
        daiFu.findViewById(R.id.btn_confirm).performClick();
        assertNotNull(started(a, MyEvaluateActivity.class));
        // Confirming moves on to the rating screen, and the server order is still status 4.
        assertEquals(4, server.order(id).getIntValue("status"));
    }
}
