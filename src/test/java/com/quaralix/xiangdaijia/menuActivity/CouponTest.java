/*
 * Checks the coupon list and the exchange-code screen, both opened from the side menu, against the
 * server's coupons rows. After every coupon is marked status 1, the reopened list must show the
 * empty tip. Redeeming a code adds one coupon row, and a repeat or an unknown code is refused.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quaralix.xiangdaijia.Stage.text;
import static com.quaralix.xiangdaijia.Stage.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CouponTest extends MenuCase {

    @Test
    public void myCouponsListedOrNone() {
        MyCouponInfoActivity a = SideMenu.open(R.id.tv_menu_coupon, MyCouponInfoActivity.class);
        View list = a.findViewById(R.id.lv_coupon);
        // The member starts with two coupons listed, each row showing its amount and then its
        // name.
        assertTrue(Stage.waitFor(() -> Stage.texts(list).contains("￥10.0\n代驾优惠券") && Stage.texts(list).contains("￥5.0\n新人券"), 5000));
        // Setting status 1 on every row leaves nothing to list, so the reopened screen shows the
        // tip.
        for (Object c : server.rows("coupons")) ((JSONObject) c).put("status", 1);
        a = SideMenu.open(R.id.tv_menu_coupon, MyCouponInfoActivity.class);
        assertEquals("暂无优惠券", text(a, R.id.tv_tip));
    }

    @Test
    public void exchangeCodeRedeemsOnceAndRefusesUnknown() {
        MyExchangeCodeActivity a = SideMenu.open(R.id.tv_menu_exchange, MyExchangeCodeActivity.class);
        type(a, R.id.edt_exchange, "XDJ2024");
        a.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toast("兑换成功"));
        JSONObject coupon = server.last("coupons");
        // The redeemed coupon belongs to member 1, is named 兑换优惠券 and is worth 20.
        assertEquals("1 兑换优惠券 20.0", coupon.get("memberId") + " " + coupon.get("name") + " " + coupon.get("amount"));
        a.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toast("兑换码已使用"));
        type(a, R.id.edt_exchange, "NOPE");
        a.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toast("兑换码不存在"));
        // Two coupons at the start plus one redeemed make three, so the two refused tries added no
        // row.
        assertEquals(3, server.rows("coupons").size());
    }
}
