/*
 * Checks the trip history and booked-order screens, reached from the side menu's order hub and
 * from the older hub started directly. The history test depends on order. Each period filter is
 * picked from the options menu and applies to the tab selected at that moment. So switching tabs
 * and filtering again must leave the first tab's filtered list as it was.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.xiangdaijia.menuActivity.historyorder.NewOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的行程: history per service type with the period filter and the balance, and the booked orders. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends MenuCase {

    @Test
    public void historyShowsOrdersPerTabFilteredByPeriodWithBalance() {
        NewOrderListActivity hub = SideMenu.open(R.id.tv_menu_order, NewOrderListActivity.class);
        Activity history = Stage.follow(hub, hub.findViewById(R.id.ly_history), NewHistoryOrderActivity.class);
        View pages = history.findViewById(R.id.viewpager);
        TextView balance = (TextView) history.findViewById(R.id.btn_ye);
        assertTrue(Stage.waitFor(() -> Stage.texts(pages).contains("订单号：XD101"), 10000));
        assertTrue(Stage.waitFor(() -> balance.getText().toString().equals("账户余额：200.0元"), 5000));
        TabLayout tabs = (TabLayout) history.findViewById(R.id.tab_layout);
        assertEquals("代驾 顺风车 专线", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // XD103 falls outside the default period and appears only under 上月.
        assertFalse(Stage.texts(pages).contains("XD103"));

        shadowOf(history).clickMenuItem(3); // 上月, on the 代驾 tab
        assertTrue(Stage.waitFor(() -> Stage.texts(pages).contains("订单号：XD103") && !Stage.texts(pages).contains("XD101"), 10000));
        tabs.getTabAt(1).select();
        shadowOf(history).clickMenuItem(2); // 昨天, on the 顺风车 tab
        assertTrue(Stage.waitFor(() -> Stage.texts(pages).contains("订单号：SF401"), 10000));
        // The 代驾 page keeps its 上月 result after the 顺风车 tab is filtered, so each tab holds its own
        // filter.
        assertTrue(Stage.texts(pages).contains("订单号：XD103"));
    }

    @Test
    public void bothHubsListTheBookedOrdersNotStarted() {
        Activity oldHub = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        // The older hub only has to start the reservation screen; the listing itself is checked on
        // the screen opened from the new hub.
        Stage.follow(oldHub, oldHub.findViewById(R.id.tv_reservation_order), MyReservationOrderActivity.class);
        NewOrderListActivity hub = SideMenu.open(R.id.tv_menu_order, NewOrderListActivity.class);
        Activity booked = Stage.follow(hub, hub.findViewById(R.id.ly_reservation), MyReservationOrderActivity.class);
        View list = booked.findViewById(R.id.content_base);
        assertTrue(Stage.waitFor(() -> Stage.texts(list).contains("订单号：XD107"), 10000));
        // A booked order that has not started is listed; XD101, which shows in the history, must
        // not be.
        assertFalse(Stage.texts(list).contains("XD101"));
    }
}
