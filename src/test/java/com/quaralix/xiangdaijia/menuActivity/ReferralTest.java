/*
 * Tests the referral screens: the newer one from the side menu and the older activities built
 * directly. Invite links are checked three ways. The first is the share chooser's text. The second
 * is the QR code image, decoded with ZXing. The third is the phone saved at login, used when the
 * member record cannot be fetched. The list of referred people is checked on both screens,
 * including that a row bound again for an empty entry keeps nothing of the one before.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyTuiJianInfo;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.menuActivity.tuijian.NewTuiJianActivity;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.TuiJianPeopleActivity;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.adapter.TuiJianPeopleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 推荐有奖: share the invite link, the rules page, the invite QR code, and the people I referred (also on the older screens). */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest extends MenuCase {
    /**
     * The invite link that the newer screen shares and encodes, carrying the logged-in member's
     * phone.
     */
    private static final String LINK = "http://admin.server.example/share?phone=" + Stage.PHONE + "&type=2";

    @Test
    public void inviteIsSharedShownAsQrCodeAndReferredPeopleListed() throws Exception {
        NewTuiJianActivity screen = SideMenu.open(R.id.tv_menu_tuijian, NewTuiJianActivity.class);
        screen.findViewById(R.id.ly_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent is wrapped inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end is compared, so text may come before the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));

        Intent rules = Stage.tapped(screen, screen.findViewById(R.id.tv_tip), MyWebViewActivity.class);
        assertEquals("http://h.eqxiu.com/s/EXAMPLE", rules.getStringExtra("url"));

        screen.findViewById(R.id.btn_qrCode).performClick();
        // The QR dialog's image must decode to exactly the shared link.
        assertEquals(LINK, qrCode((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_qrcode)));

        shadowOf(screen).clickMenuItem(R.id.item_tuijian);
        Intent people = shadowOf(screen).getNextStartedActivity();
        assertEquals(TuiJianPeopleActivity.class.getName(), people.getComponent().getClassName());
        TuiJianPeopleActivity list = Robolectric.buildActivity(TuiJianPeopleActivity.class, people).setup().get();
        // Each row shows the name and the phone on separate lines.
        assertTrue(Stage.waitFor(() -> Stage.texts(list.findViewById(R.id.content_base)).contains("李四\n13800000001"), 10000));
    }

    @Test
    public void olderReferralScreenShowsTheInviteQrCodeAndReferredPeople() throws Exception {
        MyTuiJianActivity old = Robolectric.buildActivity(MyTuiJianActivity.class).setup().get();
        // The older screen encodes a link on another host, with the same phone and type as LINK.
        assertEquals("http://203.0.113.10:8081/share?phone=" + Stage.PHONE + "&type=2", qrCode((ImageView) old.findViewById(R.id.qr_code)));
        MyTuiJianPersonActivity people = Stage.follow(old, old.findViewById(R.id.tv_myTuiJian), MyTuiJianPersonActivity.class);
        assertTrue(Stage.texts(people.findViewById(R.id.lv_tuiJian)).contains("李四"));
    }

    @Test
    public void withoutTheMemberRecordTheInviteCarriesThePhoneSavedAtLogin() {
        // Clearing the HTTP client's cookies leaves the screen without the member record, so it
        // must fall back to the phone saved under user/phone.
        MyAsyncHttpUtils.getCookieStore().clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("phone", "13800000001").apply();
        NewTuiJianActivity screen = Robolectric.buildActivity(NewTuiJianActivity.class).setup().get();
        // The condition never holds; this only gives the screen a second for its requests before
        // the share tap.
        Stage.waitFor(() -> false, 1000);
        screen.findViewById(R.id.ly_share).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share?phone=13800000001&type=2"));

        Robolectric.buildActivity(MyTuiJianActivity.class).setup();
        // The older screen has no such fallback and shows 未登录 instead.
        assertTrue(Stage.toast("未登录"));
    }

    @Test
    public void aReusedRowShowsNothingOfThePersonBoundBefore() {
        TuiJianPeopleBean li = new TuiJianPeopleBean();
        li.setReal_name("李四");
        li.setPhone("13800000001");
        TuiJianPeopleAdapter adapter = new TuiJianPeopleAdapter();
        RecyclerView.ViewHolder row = adapter.onCreate(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 1 with an empty bean into the same holder must clear all text left from
        // position 0.
        adapter.onBind(row, 0, li);
        adapter.onBind(row, 1, new TuiJianPeopleBean());
        assertEquals("", Stage.texts(row.itemView));

        MyTuiJianPersonActivity older = Robolectric.buildActivity(MyTuiJianPersonActivity.class).setup().get();
        ListView list = older.findViewById(R.id.lv_tuiJian);
        // The adapter is an inner class, so it is created on the activity instance; putting a
        // TuiJianPeopleBean in a MyTuiJianInfo list needs it to be a subtype.
        BaseAdapter rows = older.new MyTuiJianAdapter(older, Arrays.<MyTuiJianInfo>asList(li, new MyTuiJianInfo()));
        // The view made for position 0 is passed back as convertView for position 1, as a ListView
        // reuses rows.
        View reused = rows.getView(1, rows.getView(0, null, list), list);
        assertEquals("", Stage.texts(reused));
    }

    /** The text of the QR code the view shows, once it shows one. */
    private static String qrCode(ImageView code) throws Exception {
        // The QR bitmap may be set after the view appears, so this waits up to 10 seconds for it.
        assertTrue(Stage.waitFor(() -> code.getDrawable() instanceof BitmapDrawable, 10000));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the pixels as ARGB ints in row order, the layout RGBLuminanceSource reads; decode
        // throws if it finds no QR code, which fails the test.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
