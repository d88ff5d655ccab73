package com.quaralix.xiangdaijia.menuActivity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.menuActivity.account.MyAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        Stage.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static boolean toast(String text) {
        return Stage.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void accountShowsBalanceAndRechargeIsAnsweredUnpaid() {
        MyAccountActivity a = SideMenu.open(R.id.tv_menu_account, MyAccountActivity.class);
        assertEquals("200.0 元", text(a, R.id.tv_myBalance));
        a.findViewById(R.id.btn_sum_1).performClick();
        a.findViewById(R.id.ly_pay_ali).performClick();
        a.findViewById(R.id.btn_pay_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(toast("支付取消"));
        assertEquals(30.0, server.last("recharges").getDoubleValue("amount"), 0.001);
        ((EditText) a.findViewById(R.id.edt_sum)).setText("50");
        a.findViewById(R.id.ly_pay_wx).performClick();
        a.findViewById(R.id.btn_pay_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(toast("支付错误！"));
        assertEquals("微信", server.last("recharges").getString("channel"));
        assertEquals(200.0, server.balance(Stage.PHONE), 0.001);
        SideMenu.follow(a, a.findViewById(R.id.tv_tixian_history), MyAccountInfoActivity.class);
    }

    @Test
    public void ledgerPagesAndTapExpandsRemark() {
        for (int i = 0; i < 10; i++) {
            server.rows("accountlog").add(new JSONObject().fluentPut("memberId", 1).fluentPut("no", "N" + i)
                    .fluentPut("amount", i).fluentPut("remark", "备注很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长")
                    .fluentPut("create_time", "2099-01-01 10:0" + i));
        }
        MyAccountActivity account = SideMenu.open(R.id.tv_menu_account, MyAccountActivity.class);
        MyAccountInfoActivity a = SideMenu.follow(account, account.findViewById(R.id.tv_tixian_history), MyAccountInfoActivity.class);
        ListView list = a.findViewById(R.id.lv_model);
        assertTrue(Stage.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 10, 5000));
        TextView remark = list.getChildAt(0).findViewById(R.id.tv_remark);
        assertEquals(1, remark.getMaxLines());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(remark.getMaxLines() > 1);
        a.findViewById(R.id.btn_next).performClick();
        assertTrue(Stage.waitFor(() -> list.getAdapter().getCount() == 1, 5000));
        Stage.waitFor(() -> false, 300);
        assertTrue(Stage.texts(list).contains("流水号: R20240001"));
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("已是最后一页", ShadowToast.getTextOfLatestToast());
    }
}
