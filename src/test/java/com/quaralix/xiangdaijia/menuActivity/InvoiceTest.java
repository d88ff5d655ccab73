/*
 * Covers invoicing from the side menu. The paid-order list loads, and select-all and then a single
 * tap each update the count and total in the tip. The chosen orders go through the invoice form to
 * the server, and a fresh visit no longer lists the invoiced ones. The steps depend on their
 * order, since each check of the tip reads the state the step before it left.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.menuActivity.invoice.InvoiceAdapter;
import com.quaralix.xiangdaijia.menuActivity.invoice.InvoiceFragment;
import com.quaralix.xiangdaijia.menuActivity.invoice.NewInvoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.quaralix.xiangdaijia.Stage.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发票报销: choose paid orders with the running total, send the invoice form, the orders leave the list. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends MenuCase {

    @Test
    public void chosenOrdersAreInvoicedAndLeaveTheList() {
        NewInvoiceActivity screen = SideMenu.open(R.id.tv_menu_invoice, NewInvoiceActivity.class);
        RecyclerView list = find(screen.findViewById(R.id.fragment_invoice), RecyclerView.class);
        TextView tip = (TextView) screen.findViewById(R.id.tv_tip);
        assertTrue(Stage.waitFor(() -> Stage.texts(list).contains("XD101"), 10000));
        InvoiceFragment rows = (InvoiceFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_invoice);
        rows.onRefresh(); // 下拉刷新
        // The adapter's static selection map has one entry per loaded row, so size 5 means the
        // refreshed list is complete before select-all is used.
        Stage.waitFor(() -> InvoiceAdapter.getIsSelected().size() == 5, 10000);
        shadowOf(screen).clickMenuItem(R.id.item_invoice); // 全选
        assertEquals("已选中 5 个 共293.6元", tip.getText().toString());
        Stage.waitFor(() -> false, 300);
        Stage.row(list, "XD101").performClick();
        // Tapping XD101 deselects it: 293.6 − 242.1 = 51.5 is its amount, and 4 orders remain
        // chosen.
        assertEquals("已选中 4 个 共242.1元", tip.getText().toString());

        InvoiceInfoActivity form = Stage.follow(screen, screen.findViewById(R.id.btn_next), InvoiceInfoActivity.class);
        type(form, R.id.edt_title, "某某科技有限公司");
        type(form, R.id.edt_email, "bill@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(Stage.waitFor(form::isFinishing, 10000));
        assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());
        // The server records the total of the orders still chosen, 242.1, not the earlier 293.6.
        assertEquals(242.1, server.last("invoices").getDoubleValue("amount"), 0.001);
        assertEquals("某某科技有限公司", server.last("invoices").getString("title"));

        NewInvoiceActivity again = SideMenu.open(R.id.tv_menu_invoice, NewInvoiceActivity.class);
        RecyclerView left = find(again.findViewById(R.id.fragment_invoice), RecyclerView.class);
        assertTrue(Stage.waitFor(() -> Stage.texts(left).contains("XD101"), 10000));
        // XD101 was deselected, so it stays listed; XD102 was invoiced and is gone.
        assertFalse(Stage.texts(left).contains("XD102"));
    }
}
