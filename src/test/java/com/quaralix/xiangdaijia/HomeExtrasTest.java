package com.quaralix.xiangdaijia;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.quaralix.xiangdaijia.banner.BannerView;
import com.quaralix.xiangdaijia.menuActivity.MyNotificationActivity;
import com.quaralix.xiangdaijia.menuActivity.MyWebViewActivity;
import com.quaralix.xiangdaijia.view.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's extras: notice, messages, promotions, ads, update check, network, back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        Stage.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent started(MainActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String page(Intent intent) {
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    static View shown(Dialog dialog, int id) {
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    @Test
    public void noticeBannerShowsTheNewestNoticeAndATapOpensItsPage() {
        MainActivity activity = open();
        View banner = activity.findViewById(R.id.ly_notice);
        assertTrue(Stage.waitFor(() -> banner.getVisibility() == View.VISIBLE, 15000));
        TextView notice = (TextView) activity.findViewById(R.id.tv_notice);
        assertEquals("春运公告:春运期间代驾服务正常运营", notice.getText().toString());
        notice.performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(server.serverUrl() + "/www/notice/1", page(started(activity, MyWebViewActivity.class)));
    }

    @Test
    public void unreadMessageBadgesTheButtonWhichListsTheMessages() {
        MainActivity activity = open();
        View button = activity.findViewById(R.id.msg_actionbar);
        assertTrue(Stage.waitFor(() -> button.getTag() instanceof BadgeView && ((View) button.getTag()).isShown(), 20000));
        button.performClick();
        assertFalse(((View) button.getTag()).isShown());
        Intent intent = started(activity, MyNotificationActivity.class);
        MyNotificationActivity list = Robolectric.buildActivity(MyNotificationActivity.class, intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_notification);
        assertTrue(Stage.waitFor(() -> rows.getAdapter().getCount() == 2, 5000));
        Stage.waitFor(() -> rows.getChildCount() == 2, 2000);
        String texts = Stage.texts(rows);
        assertTrue(texts, texts.startsWith("优惠券到账\n您获得一张10元优惠券\n") && texts.contains("注册成功\n欢迎使用享代驾\n"));
    }

    @Test
    public void promotionIsOfferedClaimedAndNotOfferedAgain() {
        MainActivity activity = open();
        assertTrue(Stage.waitFor(() -> shown(ShadowDialog.getLatestDialog(), R.id.tv_name) != null, 15000));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("新用户有礼", ((TextView) offer.findViewById(R.id.tv_name)).getText().toString());
        offer.findViewById(R.id.btn_confirm).performClick();
        assertFalse(offer.isShowing());
        assertTrue(Stage.waitFor(() -> "领取成功，可在我的钱包查看!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, server.rows("awards").size());
        activity.finish();
        View notice = open().findViewById(R.id.ly_notice);
        assertTrue(Stage.waitFor(() -> notice.getVisibility() == View.VISIBLE, 15000));
        Stage.waitFor(() -> false, 500);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d == offer || shown(d, R.id.tv_name) == null);
    }

    @Test
    public void adsOfMyAreaAreShownAndATapOpensTheAdPage() {
        MainActivity activity = open();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        BannerView[] banner = {null};
        assertTrue(Stage.waitFor(() -> {
            for (View v : windows.getViews()) if (v.findViewById(R.id.bannerimgview) != null) banner[0] = v.findViewById(R.id.bannerimgview);
            return banner[0] != null;
        }, 20000));
        assertEquals(1, banner[0].getAdapter().getCount());
        ImageView ad = (ImageView) BannerView.views.get(0).findViewById(R.id.viewpage1);
        assertTrue(Stage.waitFor(() -> ad.getDrawable() instanceof BitmapDrawable, 5000));
        assertTrue(Stage.waitFor(() -> new File(activity.getFilesDir(), "start_ad.png").length() > 0, 5000));
        assertTrue(Stage.waitFor(() -> "110101".equals(server.rows("members").getJSONObject(0).getString("adcode")), 5000));
        ad.performClick();
        assertEquals(server.serverUrl() + "/www/ad/1", page(started(activity, MyWebViewActivity.class)));
    }

    @Test
    public void newerVersionOnTheServerIsAnnounced() {
        open();
        assertTrue(Stage.waitFor(() -> Stage.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"), 40000));
        String texts = Stage.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("发现新版本 1.1") && texts.contains("修复已知问题，优化叫车体验"));
    }

    @Test
    public void lostConnectionIsAnnounced() {
        MainActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Stage.waitFor(() -> "网络连接已断开".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    @Test
    public void backClosesTheDrawerOrTheOrderViewsFirstAndTwiceLeaves() {
        MainActivity activity = open();
        TextView destination = (TextView) activity.findViewById(R.id.myDestination);
        Stage.waitFor(() -> false, 5000);
        destination.performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("PoiInfo", new PoiItem("B1", new LatLonPoint(39.95, 116.45), "三里屯", ""));
        shadowOf(activity).receiveResult(choose, 6, new Intent().putExtra("key", "myDestination").putExtra("bundle", bundle));
        View orderViews = activity.findViewById(R.id.ly_orderType);
        assertTrue(Stage.waitFor(() -> orderViews.getVisibility() == View.VISIBLE, 10000));
        activity.findViewById(R.id.head_actionbar).performClick();
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawerly);
        assertTrue(Stage.waitFor(() -> drawn(activity) && drawer.isDrawerOpen(android.view.Gravity.LEFT), 3000));
        back(activity);
        assertTrue(Stage.waitFor(() -> drawn(activity) && !drawer.isDrawerOpen(android.view.Gravity.LEFT), 3000));
        assertEquals(View.VISIBLE, orderViews.getVisibility());
        back(activity);
        assertEquals(View.GONE, orderViews.getVisibility());
        assertEquals("", destination.getText().toString());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /** Draws a frame, as the screen does, so that the drawer's slide goes on. */
    static boolean drawn(MainActivity activity) {
        activity.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        return true;
    }

    static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
