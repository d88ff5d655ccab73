/*
 * Robolectric tests that open MainActivity through Stage.home and check what it shows besides
 * ordering, against the server field inherited from Stage.LoggedIn. Since the screen loads its
 * data asynchronously, each check first polls with Stage.waitFor under a time limit, then asserts
 * on views, dialogs, toasts and the rows the server has stored.
 */
package com.quaralix.xiangdaijia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.banner.BannerView;
import com.quaralix.xiangdaijia.menuActivity.MyNotificationActivity;
import com.quaralix.xiangdaijia.view.BadgeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's extras: notice, messages, promotions, ads, update check, network, back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest extends Stage.LoggedIn {

    @Test
    public void noticeBannerShowsTheNewestNoticeAndATapOpensItsPage() {
        MainActivity activity = Stage.home();
        View banner = activity.findViewById(R.id.ly_notice);
        assertTrue(Stage.waitFor(() -> banner.getVisibility() == View.VISIBLE, 15000));
        TextView notice = (TextView) activity.findViewById(R.id.tv_notice);
        assertEquals("春运公告:春运期间代驾服务正常运营", notice.getText().toString());
        assertEquals(server.serverUrl() + "/www/notice/1", Stage.page(activity, notice));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void unreadMessageBadgesTheButtonWhichListsTheMessages() {
        MainActivity activity = Stage.home();
        View button = activity.findViewById(R.id.msg_actionbar);
        // The badge is expected as the button's tag and must be shown before the button is
        // followed, then hidden once the message list opens.
        assertTrue(Stage.waitFor(() -> button.getTag() instanceof BadgeView && ((View) button.getTag()).isShown(), 20000));
        MyNotificationActivity list = Stage.follow(activity, button, MyNotificationActivity.class);
        assertFalse(((View) button.getTag()).isShown());
        ListView rows = (ListView) list.findViewById(R.id.lv_notification);
        assertTrue(Stage.waitFor(() -> rows.getAdapter().getCount() == 2, 5000));
        // Its result is not asserted: it only gives the list time to lay out its rows before their
        // texts are read.
        Stage.waitFor(() -> rows.getChildCount() == 2, 2000);
        String texts = Stage.texts(rows);
        // The coupon message must come first; the registration one only has to appear somewhere.
        assertTrue(texts, texts.startsWith("优惠券到账\n您获得一张10元优惠券\n") && texts.contains("注册成功\n欢迎使用享代驾\n"));
    }

    @Test
    public void promotionIsOfferedClaimedAndNotOfferedAgain() {
        MainActivity activity = Stage.home();
        assertTrue(Stage.waitFor(() -> Stage.dialog(R.id.tv_name) != null, 15000));
        Dialog offer = Stage.dialog(R.id.tv_name);
        assertEquals("新用户有礼", Stage.text(offer, R.id.tv_name));
        // Claiming closes the offer, shows the toast and must leave exactly one row in the awards
        // table.
        offer.findViewById(R.id.btn_confirm).performClick();
        assertFalse(offer.isShowing());
        assertTrue(Stage.toast("领取成功，可在我的钱包查看!"));
        assertEquals(1, server.rows("awards").size());
        activity.finish();
        // A second visit: the visible notice shows the home screen has loaded, and after 500 ms
        // more no offer dialog may appear.
        View notice = Stage.home().findViewById(R.id.ly_notice);
        assertTrue(Stage.waitFor(() -> notice.getVisibility() == View.VISIBLE, 15000));
        // An always-false condition makes waitFor a plain 500 ms pause.
        Stage.waitFor(() -> false, 500);
        assertNull(Stage.dialog(R.id.tv_name));
    }

    @Test
    public void adsOfMyAreaAreShownAndATapOpensTheAdPage() {
        MainActivity activity = Stage.home();
        // The ad banner is searched across every window the window manager holds, not only the
        // activity's own view tree.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        // A one-element array lets the lambda store the banner it finds.
        BannerView[] banner = {null};
        assertTrue(Stage.waitFor(() -> {
            for (View v : windows.getViews()) if (v.findViewById(R.id.bannerimgview) != null) banner[0] = v.findViewById(R.id.bannerimgview);
            return banner[0] != null;
        }, 20000));
        assertEquals(1, banner[0].getAdapter().getCount());
        // The ad must load into a BitmapDrawable, be saved as start_ad.png, set the first member's
        // adcode to 110101 and open the page for ad 1.
        ImageView ad = (ImageView) BannerView.views.get(0).findViewById(R.id.viewpage1);
        assertTrue(Stage.waitFor(() -> ad.getDrawable() instanceof BitmapDrawable, 5000));
        assertTrue(Stage.waitFor(() -> new File(activity.getFilesDir(), "start_ad.png").length() > 0, 5000));
        assertTrue(Stage.waitFor(() -> "110101".equals(server.rows("members").getJSONObject(0).getString("adcode")), 5000));
        assertEquals(server.serverUrl() + "/www/ad/1", Stage.page(activity, ad));
    }

    @Test
    public void newerVersionOnTheServerIsAnnounced() {
        Stage.home();
        // Allows up to 40 s for the newest dialog to carry the update notice, then checks version
        // 1.1 and its notes.
        assertTrue(Stage.waitFor(() -> Stage.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"), 40000));
        String texts = Stage.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("发现新版本 1.1") && texts.contains("修复已知问题，优化叫车体验"));
    }

    @Test
    public void lostConnectionIsAnnounced() {
        MainActivity activity = Stage.home();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is made a disconnected Wi-Fi one before the connectivity broadcast,
        // so whatever handles the broadcast reads a lost connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Stage.waitFor(() -> "网络连接已断开".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    @Test
    public void backClosesTheDrawerOrTheOrderViewsFirstAndTwiceLeaves() {
        MainActivity activity = Stage.home();
        TextView destination = (TextView) activity.findViewById(R.id.myDestination);
        // Not asserted: after at most 10 s the test goes on either way.
        Stage.waitFor(() -> activity.initDialog == null, 10000);
        Stage.choose(activity, R.id.myDestination, "北京站");
        View orderViews = activity.findViewById(R.id.ly_orderType);
        assertTrue(Stage.waitFor(() -> orderViews.getVisibility() == View.VISIBLE, 10000));
        activity.findViewById(R.id.head_actionbar).performClick();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerly);
        assertTrue(Stage.waitFor(() -> Stage.drawn(activity) && drawer.isDrawerOpen(Gravity.LEFT), 3000));
        // The first back closes only the drawer and keeps the order views; the second hides them,
        // clears the destination and shows the press-again toast; the third finishes the activity.
        back(activity);
        assertTrue(Stage.waitFor(() -> Stage.drawn(activity) && !drawer.isDrawerOpen(Gravity.LEFT), 3000));
        assertEquals(View.VISIBLE, orderViews.getVisibility());
        back(activity);
        assertEquals(View.GONE, orderViews.getVisibility());
        assertEquals("", destination.getText().toString());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a full press, down then up, as a real key does.
     */
    private static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
