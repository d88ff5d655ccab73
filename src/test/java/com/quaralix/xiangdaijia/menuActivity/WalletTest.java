/*
 * Tests the wallet screens. It covers the withdraw and history hubs reached from the side menu and
 * from two older screens, and a withdrawal checked first field by field and then by pay password.
 * It also covers picking a bank from a searchable list, paging the withdrawal history and
 * resetting the pay password. The two static helpers run in a fixed order: withdrawScreen opens
 * the form and fills in the card before returning, and withdraw types an amount, submits, and
 * answers the pay-password dialog. The reset test relies on that order to show the new password is
 * the one checked.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.menuActivity.tixian.NewTiXianActivity;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.TixianHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quaralix.xiangdaijia.Stage.dialog;
import static com.quaralix.xiangdaijia.Stage.find;
import static com.quaralix.xiangdaijia.Stage.text;
import static com.quaralix.xiangdaijia.Stage.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MenuCase {

    /** The withdraw screen from the side menu's hub, its card filled in; the bank is found by the card number. */
    static MyWithDrawActivity withdrawScreen() {
        NewTiXianActivity hub = SideMenu.open(R.id.tv_menu_tixian, NewTiXianActivity.class);
        MyWithDrawActivity a = Stage.follow(hub, hub.findViewById(R.id.ly_withdraw), MyWithDrawActivity.class);
        type(a, R.id.edt_bankNo, "6222020000005678");
        type(a, R.id.edt_khBack, "工行西单支行");
        type(a, R.id.edt_bankName, "张三");
        // The bank name is looked up from the card number and the usable amount is fetched; both
        // must arrive before a withdrawal is tried.
        assertTrue(Stage.waitFor(() -> text(a, R.id.tv_bankId).equals("中国工商银行") && !text(a, R.id.tv_usage_amount).isEmpty(), 5000));
        return a;
    }

    /**
     * Submitting opens the pay-password dialog, so the amount must be typed before the tap.
     */
    static void withdraw(MyWithDrawActivity a, String amount, String payPwd) {
        type(a, R.id.edt_amount, amount);
        a.findViewById(R.id.btn_modify).performClick();
        // Finds the open dialog that holds the pay-password field.
        Dialog d = dialog(R.id.edt_payPwd);
        type(d, R.id.edt_payPwd, payPwd);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void hubsOpenWithdrawAndHistory() {
        NewTiXianActivity hub = SideMenu.open(R.id.tv_menu_tixian, NewTiXianActivity.class);
        assertEquals("提现", text(hub, R.id.toolbar_title));
        Stage.tapped(hub, hub.findViewById(R.id.ly_withdraw), MyWithDrawActivity.class);
        Stage.pastTapGuard();
        Stage.tapped(hub, hub.findViewById(R.id.ly_tixian_history), TixianHistoryActivity.class);
        // The older MyTiXianActivity offers the same two destinations.
        Activity old = Robolectric.buildActivity(MyTiXianActivity.class).setup().get();
        Stage.tapped(old, old.findViewById(R.id.btn_withdraw), MyWithDrawActivity.class);
        Stage.tapped(old, old.findViewById(R.id.btn_tixian_history), MyTiXianHistoryActivity.class);
        old = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        Stage.tapped(old, old.findViewById(R.id.btn_withdraw), MyWithDrawActivity.class);
        // On MyAccountActivity the history button opens MyAccountInfoActivity, not the withdrawal
        // history screen.
        Stage.tapped(old, old.findViewById(R.id.btn_tixian_history), MyAccountInfoActivity.class);
        // The toolbar's navigation ImageButton closes the hub.
        find(hub.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void withdrawRefusesEmptyFieldAndWrongPasswordAndStoresGoodRequest() {
        MyWithDrawActivity a = withdrawScreen();
        assertEquals("可提现额度: 200.0元", text(a, R.id.tv_usage_amount));
        type(a, R.id.edt_amount, "");
        a.findViewById(R.id.btn_modify).performClick();
        assertTrue(toast("提现金额不能为空"));
        withdraw(a, "20", "000000");
        assertTrue(toast("提现密码错误"));
        // The wrong password is refused before the right one is tried, and the balance then goes
        // from 200.0 to 180.0, so only the accepted 20 is taken.
        withdraw(a, "20", "654321");
        assertTrue(toast("申请提现已提交，请等待审核结果！"));
        assertEquals(180.0, server.balance(Stage.PHONE), 0.001);
        JSONObject w = server.last("withdrawals");
        // The fields joined in one string: card, holder, branch, bank id 1, amount 20.0.
        assertEquals("6222020000005678 张三 工行西单支行 1 20.0", w.get("bankNo") + " " + w.get("holderName") + " "
                + w.get("khBank") + " " + w.get("bankId") + " " + w.get("amount"));
    }

    @Test
    public void chooseBankSearchesAndPicks() {
        NewTiXianActivity hub = SideMenu.open(R.id.tv_menu_tixian, NewTiXianActivity.class);
        MyWithDrawActivity a = Stage.follow(hub, hub.findViewById(R.id.ly_withdraw), MyWithDrawActivity.class);
        Intent pick = Stage.tapped(a, a.findViewById(R.id.tv_bankId), ChooseBankActivity.class);
        ChooseBankActivity c = Robolectric.buildActivity(ChooseBankActivity.class, pick).setup().get();
        ListView banks = c.findViewById(R.id.lv_model);
        // The full list holds six banks before any search.
        assertTrue(Stage.waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 6, 5000));
        type(c, R.id.edt_model, "招商");
        c.findViewById(R.id.tv_searchModel).performClick();
        assertTrue(Stage.waitFor(() -> banks.getAdapter().getCount() == 1, 5000));
        banks.performItemClick(null, 0, 0);
        // Robolectric does not hand the picker's result back by itself, so it is passed to the
        // withdraw screen here under the same request intent.
        shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("招商银行", text(a, R.id.tv_bankId));
    }

    @Test
    public void historyPagesWithdrawals() {
        for (int i = 0; i < 10; i++) {
            // Ten pending withdrawals for member 1, created at 10:00 through 10:09.
            server.rows("withdrawals").add(new JSONObject().fluentPut("memberId", 1).fluentPut("amount", 10 + i)
                    .fluentPut("status", "审核中").fluentPut("create_time", "2099-01-01 10:0" + i));
        }
        NewTiXianActivity hub = SideMenu.open(R.id.tv_menu_tixian, NewTiXianActivity.class);
        Activity a = Stage.follow(hub, hub.findViewById(R.id.ly_tixian_history), TixianHistoryActivity.class);
        RecyclerView list = find(a.findViewById(R.id.fragment_tixian_history), RecyclerView.class);
        assertTrue(Stage.waitFor(() -> list.getAdapter().getItemCount() == 11, 5000));
        list.scrollToPosition(10);
        // Scrolling to the last of the first 11 items loads one more, and the 12th item has view
        // type 2.
        assertTrue(Stage.waitFor(() -> list.getAdapter().getItemCount() == 12, 5000));
        assertEquals(2, list.getAdapter().getItemViewType(11));
        assertTrue(Stage.texts(list).contains("已到账"));

        Activity old = Robolectric.buildActivity(MyTiXianActivity.class).setup().get();
        MyTiXianHistoryActivity h = Stage.follow(old, old.findViewById(R.id.btn_tixian_history), MyTiXianHistoryActivity.class);
        ListView rows = h.findViewById(R.id.lv_model);
        // The older screen pages the same withdrawals as 10 and then 1, so eleven exist in all.
        assertTrue(Stage.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10, 5000));
        h.findViewById(R.id.btn_next).performClick();
        assertTrue(Stage.waitFor(() -> rows.getAdapter().getCount() == 1, 5000));
        assertTrue(Stage.texts(rows).contains("已到账"));
    }

    @Test
    public void resetPayPasswordThenWithdrawChecksTheNewOne() {
        MyModifyPayPwdActivity a = SideMenu.open(R.id.tv_menu_paypwd, MyModifyPayPwdActivity.class);
        type(a, R.id.edt_certificateNo, "110101199001019999");
        type(a, R.id.edt_newPwd, "111111");
        type(a, R.id.edt_rePwd, "111112");
        a.findViewById(R.id.btn_modify).performClick();
        assertTrue(toast("请确认密码一致"));
        type(a, R.id.edt_rePwd, "111111");
        a.findViewById(R.id.btn_modify).performClick();
        assertTrue(toast("身份证号码不正确"));
        // The reset is refused while the ID number does not match and accepted once it does; the
        // check that the two passwords match runs before the ID check.
        type(a, R.id.edt_certificateNo, "110101199001011234");
        a.findViewById(R.id.btn_modify).performClick();
        assertTrue(toast("重置支付密码成功！"));
        // withdrawScreen reopens the form, and the new password 111111 must now pass.
        withdraw(withdrawScreen(), "20", "111111");
        assertTrue(toast("申请提现已提交，请等待审核结果！"));
    }
}
