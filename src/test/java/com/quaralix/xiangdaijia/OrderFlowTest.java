/*
 * Robolectric tests of placing an order on MainActivity, using OrderCase's open, destination and
 * order helpers. Each test opens a fresh home screen, picks places through Stage.choose, then
 * checks the screen's texts and the order rows the server records, often joining several fields
 * into one string so a single assertion covers them.
 */
package com.quaralix.xiangdaijia;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.quaralix.xiangdaijia.menuActivity.MyDetailAmountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.quaralix.xiangdaijia.Stage.dialog;
import static com.quaralix.xiangdaijia.Stage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering from the home screen: places, fare, fare breakdown, departure time, create and cancel. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest extends OrderCase {

    @Test
    public void pickupAndDestinationChosenAndKeptInHistory() {
        MainActivity a = open();
        Stage.choose(a, R.id.myPosition, "故宫");
        destination(a, "北京站");
        assertEquals("故宫博物院", text(a, R.id.myPosition));
        assertEquals("北京站", text(a, R.id.myDestination));
        assertTrue(shown(a, R.id.tv_confirm));
        ChoosePosition again = Stage.follow(a, a.findViewById(R.id.myPosition), ChoosePosition.class);
        ListView history = (ListView) again.findViewById(R.id.lv_position);
        assertEquals("北京站", ((PoiItem) history.getItemAtPosition(0)).getTitle());
        assertEquals("故宫博物院", ((PoiItem) history.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void fareEstimatedForEachServiceType() {
        MainActivity a = open();
        destination(a, "北京站");
        assertEquals("约 42.0 元", text(a, R.id.tv_daiJia_amount));
        assertEquals("呼叫代驾", text(a, R.id.tv_confirm));
        LinearLayout types = (LinearLayout) a.findViewById(R.id.ly_horizontal_scroll);
        types.getChildAt(0).performClick();
        assertTrue(Stage.waitFor(() -> a.findViewById(R.id.tv_kuaiche_pinChe) != null, 5000));
        // Both kuaiche fares are checked in one string: pinChe 7.7 and buPinChe 10.5.
        assertEquals("拼车\n约7.7元 不拼车\n约10.5元", text(a, R.id.tv_kuaiche_pinChe) + " " + text(a, R.id.tv_kuaiche_buPinChe));
        types.getChildAt(1).performClick();
        assertTrue(Stage.waitFor(() -> a.findViewById(R.id.tv_zhuanChe_amount) != null, 5000));
        a.findViewById(R.id.img_zhuanChe_haoHua).performClick();
        assertEquals("豪华型 约 26.4 元", text(a, R.id.tv_zhuanChe_amount));
    }

    @Test
    public void kuaiCheOrderGoesOutAsPinCheChosenByDefault() {
        MainActivity a = open();
        destination(a, "北京站");
        ((LinearLayout) a.findViewById(R.id.ly_horizontal_scroll)).getChildAt(0).performClick();
        assertTrue(Stage.waitFor(() -> a.findViewById(R.id.tv_kuaiche_pinChe) != null, 5000));
        assertEquals("确认拼车(您最多可带1人)", text(a, R.id.tv_confirm));
        order(a);
        JSONObject o = server.last("orders");
        assertEquals("4 1 true 7.7", o.get("type") + " " + o.get("orderType") + " " + o.get("pinChe") + " " + o.get("totalAmount"));
    }

    @Test
    public void fareBreakdownShownWithItsRulePage() {
        MainActivity a = open();
        destination(a, "北京站");
        MyDetailAmountActivity d = Stage.follow(a, a.findViewById(R.id.tv_detail_amount), MyDetailAmountActivity.class);
        // The total is the sum of the parts: 39.0 + 0.0 + 3.0 = 42.0.
        assertEquals("42.0 元/39.0 元/0.0 元/3.0 元", text(d, R.id.tv_totalAmount) + "/" + text(d, R.id.tv_baseAmount)
                + "/" + text(d, R.id.tv_distanceAmount) + "/" + text(d, R.id.tv_timeAmount));
        // The rule page URL must carry cityCode 110101, with type and serviceType both 2.
        assertEquals(server.serverUrl() + "/www/calrule?cityCode=110101&type=2&serviceType=2",
                Stage.page(d, d.findViewById(R.id.tv_rule)));
    }

    /**
     * Opens the time dialog, sets the given day at 09:30, presses the given button and waits up to
     * 1 s for the dialog to close; DatePicker months start at 0, so March, month 3, is set as 2.
     */
    private static void pickTime(MainActivity a, int button, LocalDate day) {
        a.findViewById(R.id.timeToGo).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((TimePicker) d.findViewById(R.id.timePicker)).setHour(9);
        ((TimePicker) d.findViewById(R.id.timePicker)).setMinute(30);
        d.getButton(button).performClick();
        Stage.waitFor(() -> !d.isShowing(), 1000);
    }

    @Test
    public void departureTimeNowOrReserved() {
        MainActivity a = open();
        destination(a, "北京站");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickTime(a, DialogInterface.BUTTON_POSITIVE, tomorrow);
        // LocalDate prints as ISO year-month-day, so the label is that date followed by 09:30.
        assertEquals(tomorrow + " 09:30", text(a, R.id.timeToGo));
        // The neutral button resets the choice to 现在 before a reserved time is picked again for
        // the order.
        pickTime(a, DialogInterface.BUTTON_NEUTRAL, tomorrow);
        assertEquals("现在", text(a, R.id.timeToGo));
        pickTime(a, DialogInterface.BUTTON_POSITIVE, tomorrow);
        order(a);
        JSONObject o = server.last("orders");
        // The order goes out reserved, with seconds added to the time, and the label goes back to
        // 现在 afterwards.
        assertEquals(true + " " + tomorrow + " 09:30:00", o.get("setOutFlag") + " " + o.get("setouttime"));
        assertEquals("现在", text(a, R.id.timeToGo));
    }

    @Test
    public void orderCreatedAndWaitingDialogShowsTheHotline() {
        MainActivity a = open();
        destination(a, "北京站");
        order(a);
        JSONObject o = server.last("orders");
        // A plain order must go out with status 1, type 2, orderType 40, setOutFlag false and both
        // addresses.
        assertEquals("1 2 40 false 天安门 北京站", o.get("status") + " " + o.get("type") + " " + o.get("orderType") + " "
                + o.get("setOutFlag") + " " + o.get("reservation_address") + " " + o.get("destination"));
        // Once ordered, the confirm button is hidden, and the waiting dialog's hotline text may
        // arrive up to 5 s later.
        assertFalse(shown(a, R.id.tv_confirm));
        Dialog waiting = dialog(R.id.tv_service_phone);
        assertTrue(Stage.waitFor(() -> "客服热线：400-800-1234".equals(text(waiting, R.id.tv_service_phone)), 5000));
        waiting.findViewById(R.id.tv_service_phone).performClick();
        // Tapping the hotline must start an ACTION_CALL to that number; CALL_PHONE is granted in
        // OrderCase's setup.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:400-800-1234", call.getAction() + " " + call.getData());
    }

    @Test
    public void cancelWhileWaitingReturnsToOrdering() {
        MainActivity a = open();
        destination(a, "北京站");
        int id = order(a);
        dialog(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        // Cancelling takes two taps: tv_cancel in the waiting dialog, then btn_confirm in the
        // dialog it opens.
        dialog(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        assertTrue(Stage.toast("取消成功"));
        // Status 6 on the server's copy of the order marks the cancel; the waiting dialog must be
        // gone, and confirm and showTime must show again.
        assertEquals(6, server.order(id).getIntValue("status"));
        assertNull(dialog(R.id.tv_cancel));
        assertTrue(shown(a, R.id.tv_confirm) && shown(a, R.id.showTime));
    }
}
