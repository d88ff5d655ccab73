/*
 * Checks the home screen's left drawer: the head button opens it, the menu fragment inside shows
 * the logged-in phone, and each of twelve entries starts its own screen. The drawer's slide goes
 * on only as frames are drawn, so the wait condition draws a frame on every poll. Entry ids and
 * screen classes are two parallel arrays matched by index and checked in a loop through
 * Stage.tapped.
 */
package com.quaralix.xiangdaijia;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.quaralix.xiangdaijia.fragment.MenuFrag;
import com.quaralix.xiangdaijia.menuActivity.AboutUsActivity;
import com.quaralix.xiangdaijia.menuActivity.MyCouponInfoActivity;
import com.quaralix.xiangdaijia.menuActivity.MyExchangeCodeActivity;
import com.quaralix.xiangdaijia.menuActivity.MyLawProvisionActivity;
import com.quaralix.xiangdaijia.menuActivity.MyModifyPayPwdActivity;
import com.quaralix.xiangdaijia.menuActivity.account.MyAccountActivity;
import com.quaralix.xiangdaijia.menuActivity.feedback.NewFeedBackActivity;
import com.quaralix.xiangdaijia.menuActivity.historyorder.NewOrderListActivity;
import com.quaralix.xiangdaijia.menuActivity.invoice.NewInvoiceActivity;
import com.quaralix.xiangdaijia.menuActivity.setting.feerule.NewFeeRuleActivity;
import com.quaralix.xiangdaijia.menuActivity.tixian.NewTiXianActivity;
import com.quaralix.xiangdaijia.menuActivity.tuijian.NewTuiJianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The head button opens the side menu in the drawer; each entry starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends Stage.LoggedIn {

    @Test
    public void headButtonOpensTheMenuWhoseEntriesStartTheirScreens() {
        MainActivity activity = Stage.home();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerly);
        activity.findViewById(R.id.head_actionbar).performClick();
        // Stage.drawn always returns true and comes first in the condition, so that a frame is
        // drawn on every poll before the drawer state is read.
        assertTrue(Stage.waitFor(() -> Stage.drawn(activity) && drawer.isDrawerOpen(Gravity.LEFT), 3000));
        Fragment menu = activity.getFragmentManager().findFragmentById(R.id.left_menu);
        assertTrue(menu instanceof MenuFrag && menu.isVisible());
        TextView phone = (TextView) menu.getView().findViewById(R.id.tv_phone);
        // The phone appears asynchronously, and it must equal Stage.PHONE, the number that login
        // used.
        assertTrue(Stage.waitFor(() -> Stage.PHONE.equals(phone.getText().toString()), 5000));

        // entries and screens must keep the same length and order, since entry i is expected to
        // start screens[i].
        int[] entries = {R.id.tv_menu_account, R.id.tv_menu_order, R.id.tv_menu_coupon, R.id.tv_menu_tixian,
                R.id.tv_menu_tuijian, R.id.tv_menu_invoice, R.id.tv_menu_feedback, R.id.tv_menu_feerule,
                R.id.tv_menu_exchange, R.id.tv_menu_paypwd, R.id.tv_menu_law, R.id.tv_menu_about};
        Class<?>[] screens = {MyAccountActivity.class, NewOrderListActivity.class, MyCouponInfoActivity.class,
                NewTiXianActivity.class, NewTuiJianActivity.class, NewInvoiceActivity.class, NewFeedBackActivity.class,
                NewFeeRuleActivity.class, MyExchangeCodeActivity.class, MyModifyPayPwdActivity.class,
                MyLawProvisionActivity.class, AboutUsActivity.class};
        // Each tap's intent is taken off the queue by getNextStartedActivity, so each pass of the
        // loop reads only the screen its own tap started.
        for (int i = 0; i < entries.length; i++) {
            Intent intent = Stage.tapped(activity, menu.getView().findViewById(entries[i]), screens[i]);
            // Only the invoice screen is also required to get a Bundle extra named bundle.
            if (screens[i] == NewInvoiceActivity.class) assertNotNull(intent.getBundleExtra("bundle"));
        }
    }
}
