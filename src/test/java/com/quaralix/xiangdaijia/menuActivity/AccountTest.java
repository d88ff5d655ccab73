/*
 * Exercises the account screens reached from the side menu and checks them against server rows:
 * the balance, recharges by Alipay and WeChat with the rule on amounts, the removal of the
 * pay-result receiver on destroy, and the paged ledger. Each recharge attempt is recorded in the
 * server's recharges table, while the balance stays at 200 throughout. The ledger test adds ten
 * accountlog rows before opening the screen, so the first page is full and the second holds the
 * one row that was already there.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.menuActivity.account.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static com.quaralix.xiangdaijia.Stage.dialog;
import static com.quaralix.xiangdaijia.Stage.text;
import static com.quaralix.xiangdaijia.Stage.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MenuCase {

    @Test
    public void accountShowsBalanceAndRechargeIsAnsweredUnpaid() {
        MyAccountActivity a = SideMenu.open(R.id.tv_menu_account, MyAccountActivity.class);
        assertEquals("200.0 元", text(a, R.id.tv_myBalance));
        // btn_sum_1 picks a preset amount, which the recorded recharge shows to be 30.
        a.findViewById(R.id.btn_sum_1).performClick();
        a.findViewById(R.id.ly_pay_ali).performClick();
        a.findViewById(R.id.btn_pay_commit).performClick();
        // Paying asks for confirmation first, and confirming in the dialog sends the recharge.
        dialog(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        assertTrue(Stage.waitFor(() -> server.last("recharges") != null, 5000));
        assertEquals(30.0, server.last("recharges").getDoubleValue("amount"), 0.001);
        // A typed amount must be a multiple of 10, so 25 is refused with a toast.
        type(a, R.id.edt_sum, "25");
        a.findViewById(R.id.btn_pay_commit).performClick();
        assertTrue(toast("输入金额必须是10的倍数"));
        type(a, R.id.edt_sum, "50");
        a.findViewById(R.id.ly_pay_wx).performClick();
        a.findViewById(R.id.btn_pay_commit).performClick();
        dialog(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        // The WeChat path ends in an error toast, yet the 50 recharge is still recorded with
        // channel 微信.
        assertTrue(toast("支付错误！"));
        assertEquals("微信50.0", server.last("recharges").getString("channel") + server.last("recharges").get("amount"));
        assertEquals(200.0, server.balance(Stage.PHONE), 0.001);

        // A second account screen is built so that destroying it can be seen to drop one receiver
        // from the application's registered list.
        ActivityController<MyAccountActivity> closed = Robolectric.buildActivity(MyAccountActivity.class).setup();
        int listening = payResultReceivers();
        closed.destroy();
        // Destroying the screen must unregister its own OrderMessageReceiver, which lowers the
        // count by exactly one.
        assertEquals(listening - 1, payResultReceivers());
    }

    /**
     * Counts the receivers registered on the application whose class is
     * MyAccountActivity.OrderMessageReceiver.
     */
    private static int payResultReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof MyAccountActivity.OrderMessageReceiver) count++;
        }
        return count;
    }

    @Test
    public void ledgerFromAccountLinkPagesAndTapExpandsRemark() {
        // Ten rows for member 1, each with a long remark; with the member's existing row that
        // makes eleven, so the first page holds ten rows and the second page holds one.
        for (int i = 0; i < 10; i++) {
            server.rows("accountlog").add(new JSONObject().fluentPut("memberId", 1).fluentPut("no", "N" + i)
                    .fluentPut("amount", i).fluentPut("remark", "备注很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长")
                    .fluentPut("create_time", "2099-01-01 10:0" + i));
        }
        MyAccountActivity account = SideMenu.open(R.id.tv_menu_account, MyAccountActivity.class);
        MyAccountInfoActivity a = Stage.follow(account, account.findViewById(R.id.tv_tixian_history), MyAccountInfoActivity.class);
        ListView list = a.findViewById(R.id.lv_model);
        assertTrue(Stage.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 && list.getChildCount() > 0, 5000));
        TextView remark = list.getChildAt(0).findViewById(R.id.tv_remark);
        // Rows start limited to one line of remark, and tapping a row lifts the limit.
        assertEquals(1, remark.getMaxLines());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(remark.getMaxLines() > 1);
        a.findViewById(R.id.btn_next).performClick();
        // The second page holds the one remaining row: ￥200.0 with number R20240001.
        assertTrue(Stage.waitFor(() -> list.getAdapter().getCount() == 1
                && Stage.texts(list).startsWith("金额： ￥200.0\n流水号: R20240001\n"), 5000));
        a.findViewById(R.id.btn_next).performClick();
        // Pressing next on the last page does not load another page; it shows the toast 已是最后一页.
        assertEquals("已是最后一页", ShadowToast.getTextOfLatestToast());
    }
}
