/*
 * Tests the hitch-hike and special-line screens, each built directly from its intent with the
 * member logged in. Pages are read by index through the ViewPager's FragmentPagerAdapter. On the
 * browse screen these are tabs 0 to 3. On ExecutionTraverActivity, opened from the menu, tab 0
 * holds my trips and tab 1 my special-line orders. Rows are found by any text they show, and
 * results are checked on screen and in the server's records and bookings tables. open(true) first
 * starts the app so a location is posted as a sticky EventBus event, which the city filter in the
 * browse test needs.
 */
package com.quaralix.xiangdaijia.traver;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.Stage;
import com.quaralix.xiangdaijia.traver.activity.ExecutionTraverActivity;
import com.quaralix.xiangdaijia.traver.activity.PublishTraverActivity;
import com.quaralix.xiangdaijia.traver.activity.TraverActivity;
import com.quaralix.xiangdaijia.traver.adapter.ExecutionTraverListAdapter;
import com.quaralix.xiangdaijia.traver.adapter.ExecutionZhuanXianListAdapter;
import com.quaralix.xiangdaijia.traver.bean.ExecutionTraverBean;
import com.quaralix.xiangdaijia.traver.bean.ExecutionZhuanXianBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static com.quaralix.xiangdaijia.Stage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hitch-hike trips and special lines: TraverActivity, started by its intent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class TraverTest extends Stage.LoggedIn {

    @Before
    public void forgetLastPosition() {
        // A location posted as a sticky event by an earlier test would otherwise remain, so
        // open(false) would not mean unlocated.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void browsesTripsOfMyCityByTypeAndSpecialLines() {
        JSONArray trips = server.rows("traver");
        for (int i = 0; i < 6; i++) {
            // Six copies of row 0, with ids 210 to 215 and start addresses 东单0 to 东单5.
            trips.add(((JSONObject) trips.getJSONObject(0).clone()).fluentPut("id", 210 + i).fluentPut("startAddress", "东单" + i));
        }
        // The row at index 10 is moved to another city, so the list for the member's city must
        // leave it out.
        trips.getJSONObject(10).fluentPut("startCity", "合肥市").put("startCityAdcode", "340100");
        TraverActivity a = open(true);
        assertTrue(Stage.waitFor(() -> shown(a, 0).contains("东单4"), 10000)); // 7 rows: a second page of 5
        assertFalse(shown(a, 0).contains("东单5"));
        assertFalse(shown(a, 0).contains("天津站"));
        tab(a, 1);
        assertTrue(Stage.waitFor(() -> shown(a, 1).contains("石家庄站"), 10000));
        tab(a, 2);
        assertTrue(Stage.waitFor(() -> shown(a, 2).contains("西直门"), 10000));
        assertFalse(shown(a, 2).contains("拼车价"));
        tab(a, 3);
        assertTrue(Stage.waitFor(() -> shown(a, 3).contains("保定站"), 10000));
    }

    @Test
    public void booksATripAndASpecialLineAndCallsTheDriver() {
        // Without a location the default list still shows the trip from 望京SOHO.
        TraverActivity a = open(false);
        Stage.waitFor(() -> shown(a, 0).contains("望京SOHO"), 10000);
        row(a, 0, "望京SOHO").findViewById(R.id.ly_pinche).performClick();
        assertTrue(Stage.waitFor(() -> shown(a).contains("预订成功，司机将与您联系"), 10000));
        // The booked row is trip 201, stored as tripId on a new record.
        assertEquals(201, server.last("records").getIntValue("tripId"));
        row(a, 0, "望京SOHO").findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // Calling the driver from a row dials rather than calls.
        assertEquals(Intent.ACTION_DIAL + " tel:13900000011", dial.getAction() + " " + dial.getData());
        tab(a, 3);
        Stage.waitFor(() -> shown(a, 3).contains("保定站"), 10000);
        row(a, 3, "保定站").findViewById(R.id.ly_baoche).performClick();
        assertTrue(Stage.waitFor(() -> server.last("bookings").getIntValue("lineId") == 302, 10000));
        // getBooleanValue reads a missing or false type as false.
        assertFalse(server.last("bookings").getBooleanValue("type"));
        ExecutionTraverActivity e = myTrips(a);
        // The booked trip then shows on my trips, together with its driver.
        assertTrue(Stage.waitFor(() -> shown(e, 0).contains("望京SOHO") && shown(e, 0).contains("王师傅"), 10000));
    }

    @Test
    public void publishesMyTripWithAFareQuote() {
        TraverActivity a = open(true);
        PublishTraverActivity p = publish(a);
        p.findViewById(R.id.tv_start_city).performClick();
        // Confirming the city dialog without changing it gives 北京市.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("北京市", text(p, R.id.tv_start_city));
        // 包车 is chosen and one more person is added before the times and route are set.
        p.findViewById(R.id.rb_baoChe).performClick();
        p.findViewById(R.id.btn_addpeople).performClick();
        pickTimes(p);
        assertTrue(route(p));
        p.findViewById(R.id.tv_note).performClick();
        Dialog tags = ShadowDialog.getLatestDialog();
        ((ViewGroup) tags.findViewById(R.id.id_flowlayout)).getChildAt(3).performClick();
        tags.findViewById(R.id.btn_confirm).performClick();
        // Publishing finishes the publish screen, and the browse screen then shows the success
        // text.
        p.findViewById(R.id.btn_publish).performClick();
        assertTrue(Stage.waitFor(p::isFinishing, 10000));
        assertTrue(Stage.waitFor(() -> shown(a).contains("发布成功，请等待司机接单"), 5000));
        JSONObject trip = server.last("records");
        // Tag index 3 gives the note 走高速, and the new trip is stored with status 1, which my trips
        // shows as 未接单.
        assertEquals("天安门 北京南站 走高速 1", trip.get("startAddress") + " " + trip.get("endAddress") + " " + trip.get("mess") + " " + trip.get("status"));
        // The times come from the pickers, so only the format is fixed, with seconds 00.
        assertTrue(trip.getString("startTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        ExecutionTraverActivity e = myTrips(a);
        // 包车价 shows because the 包车 option was chosen.
        assertTrue(Stage.waitFor(() -> shown(e, 0).contains("未接单") && shown(e, 0).contains("包车价"), 10000));
    }

    @Test
    public void refusesAFreightTripUntilAllFieldsAreThereAndTakesTheConsigneeFromContacts() {
        // Registers the Contacts provider below under the contacts authority, so the contact-pick
        // result can be resolved.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        TraverActivity a = open(false);
        // Tab 2 publishes the freight kind, stored as recordType 3.
        tab(a, 2);
        PublishTraverActivity p = publish(a);
        View publish = p.findViewById(R.id.btn_publish);
        publish.performClick();
        // Missing fields are refused one at a time in a fixed order: time, then address, then the
        // sender's name.
        assertTrue(Stage.waitFor(() -> shown(p).contains("请确认出发时间"), 5000));
        pickTimes(p);
        publish.performClick();
        assertTrue(Stage.waitFor(() -> shown(p).contains("地址不能为空"), 5000));
        assertTrue(route(p));
        publish.performClick();
        assertTrue(Stage.waitFor(() -> shown(p).contains("寄货人姓名不能为空"), 5000));
        // Tapping the contact field starts a pick on the contacts; its result is handed back by
        // hand because Robolectric does not deliver it.
        p.findViewById(R.id.tv_contact).performClick();
        Intent pick = shadowOf(p).getNextStartedActivity();
        // The picked contact URI ends in 7, the id the Contacts provider returns.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // two numbers: the first
        publish.performClick();
        assertTrue(Stage.waitFor(p::isFinishing, 10000));
        JSONObject trip = server.last("records");
        assertEquals("3 李四 13711112222", trip.get("recordType") + " " + trip.get("consigneeName") + " " + trip.get("consigneePhone"));
    }

    @Test
    public void listsMyTripsCancelsOneNotFinishedAndCallsItsDriver() {
        JSONArray mine = server.rows("records");
        // A second record, id 402 with status 2 and driver 14, sits at index 1 and can still be
        // cancelled.
        mine.add(((JSONObject) mine.getJSONObject(0).clone()).fluentPut("id", 402).fluentPut("status", 2).fluentPut("driverId", 14).fluentPut("endAddress", "天津站"));
        ExecutionTraverActivity e = myTrips(open(false));
        assertTrue(Stage.waitFor(() -> shown(e, 0).contains("天津站") && shown(e, 0).contains("中关村"), 10000));
        assertEquals(View.INVISIBLE, row(e, 0, "中关村").findViewById(R.id.tv_cancel).getVisibility()); // finished
        View row = row(e, 0, "天津站");
        // The accepted trip shows 已接单 on its own line, together with its driver's name.
        assertTrue(Stage.texts(row).contains("已接单\n") && Stage.texts(row).contains("陈师傅"));
        row.findViewById(R.id.phone).performClick();
        // The phone button dials the driver of that record, driver 14.
        assertEquals("tel:13900000014", shadowOf(e).getNextStartedActivity().getData().toString());
        row.findViewById(R.id.tv_cancel).performClick();
        assertTrue(Stage.waitFor(() -> shown(e).contains("取消成功"), 5000));
        // Cancelling stores status 6 on the record at index 1.
        assertEquals(6, server.rows("records").getJSONObject(1).getIntValue("status"));
        // After the cancel the row is refreshed and no longer offers cancel.
        assertTrue(Stage.waitFor(() -> row(e, 0, "天津站").findViewById(R.id.tv_cancel).getVisibility() == View.INVISIBLE, 5000));
    }

    @Test
    public void listsMySpecialLineOrdersWithStatusAndHeadCountCancelsOneNotStarted() {
        JSONArray mine = server.rows("bookings");
        mine.add(((JSONObject) mine.getJSONObject(0).clone()).fluentPut("id", 502).fluentPut("lineId", 302).fluentPut("status", 2));
        ExecutionTraverActivity e = myTrips(open(false));
        tab(e, 1);
        assertTrue(Stage.waitFor(() -> shown(e, 1).contains("北京-天津专线") && shown(e, 1).contains("北京-保定专线"), 10000));
        String line = Stage.texts(row(e, 1, "北京-天津专线"));
        // Passing line as the message prints the row text if any part is missing.
        assertTrue(line, line.contains("已完成\n") && line.contains("陈师傅") && line.contains("1\n人数") && line.contains("60 元\n拼车价"));
        // A finished line order offers no cancel.
        assertEquals(View.INVISIBLE, row(e, 1, "北京-天津专线").findViewById(R.id.tv_cancel).getVisibility());
        row(e, 1, "北京-天津专线").findViewById(R.id.phone).performClick();
        assertEquals("tel:13900000014", shadowOf(e).getNextStartedActivity().getData().toString());
        row(e, 1, "北京-保定专线").findViewById(R.id.tv_cancel).performClick();
        assertTrue(Stage.waitFor(() -> shown(e).contains("取消成功"), 5000));
        assertEquals(6, server.rows("bookings").getJSONObject(1).getIntValue("status"));
        assertTrue(Stage.waitFor(() -> Stage.texts(row(e, 1, "北京-保定专线")).contains("已取消\n")
                && row(e, 1, "北京-保定专线").findViewById(R.id.tv_cancel).getVisibility() == View.INVISIBLE, 5000));
    }

    @Test
    public void aReusedRowShowsAllOfTheNewOrderAndNothingOfTheOld() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ExecutionZhuanXianListAdapter lines = new ExecutionZhuanXianListAdapter();
        RecyclerView.ViewHolder line = lines.onCreate(parent, 0);
        // The first bind sets only status 7; the second must replace the status text and fill
        // every field.
        lines.onBind(line, 0, JSON.parseObject("{status:7}", ExecutionZhuanXianBean.class));
        lines.onBind(line, 1, JSON.parseObject("{status:2,name:'陈师傅',requiredTime:'08:30',pinCheAmount:'30',jiHuoAmount:'20',people:2}",
                ExecutionZhuanXianBean.class));
        String shown = Stage.texts(line.itemView);
        assertTrue(shown, shown.contains("已接单\n") && shown.contains("陈师傅") && shown.contains("08:30\n时间")
                && shown.contains("30 元\n拼车价") && shown.contains("20 元\n寄货价") && shown.contains("2\n人数"));

        ExecutionTraverListAdapter trips = new ExecutionTraverListAdapter();
        RecyclerView.ViewHolder trip = trips.onCreate(parent, 0);
        ImageView head = trip.itemView.findViewById(R.id.circle_head);
        trips.onBind(trip, 0, JSON.parseObject("{status:2,phone:'13900000014',headPortrait:'upload/driver/14.png',"
                + "startTime:'2099-01-01 08:00:00',endTime:'2099-01-01 09:00:00'}", ExecutionTraverBean.class));
        // The first trip has a head portrait loaded in the background; the wait ends when the
        // list_user placeholder is replaced.
        assertTrue(Stage.waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.list_user, 5000));
        trips.onBind(trip, 1, JSON.parseObject("{status:2,phone:'13900000011',name:'王师傅',startTime:'明天'}", ExecutionTraverBean.class));
        // The second trip has no portrait, so the holder must fall back to list_user rather than
        // keep the earlier image.
        assertEquals(R.mipmap.list_user, shadowOf(head.getDrawable()).getCreatedFromResId());
        // The earlier start and end times must not remain either.
        assertTrue(Stage.texts(trip.itemView).contains("王师傅") && !Stage.texts(trip.itemView).contains("2099"));
    }

    // ---------------------------------------------------------------- helpers

    /** The member opens the app (it locates them, when asked) and then the trip screen by its intent. */
    private TraverActivity open(boolean located) {
        if (located) {
            // Starting the app home makes it locate the member; the wait ends once an AMapLocation
            // is posted as a sticky event.
            Stage.home();
            Stage.waitFor(() -> EventBus.getDefault().getStickyEvent(AMapLocation.class) != null, 10000);
        }
        return Robolectric.buildActivity(TraverActivity.class).setup().get();
    }

    private ExecutionTraverActivity myTrips(TraverActivity a) {
        shadowOf(a).clickMenuItem(R.id.item_traver);
        // The menu item starts my trips by intent, and the screen is built from that intent.
        return Robolectric.buildActivity(ExecutionTraverActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    private static void tab(Activity a, int i) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(i).select();
    }

    private static View page(Activity a, int i) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // The page's fragment comes from the adapter by index, and its view holds that page's
        // list.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String shown(Activity a, int i) {
        return Stage.texts(page(a, i));
    }

    private static String shown(Activity a) {
        // The whole window, for text outside any page.
        return Stage.texts(a.getWindow().getDecorView());
    }

    /** The list row of page i that shows the text. */
    private static View row(Activity a, int i, String text) {
        return Stage.row(Stage.find(page(a, i), RecyclerView.class), text);
    }

    private static PublishTraverActivity publish(TraverActivity a) {
        return Stage.follow(a, a.findViewById(R.id.btn_publish), PublishTraverActivity.class);
    }

    /** Start and end time: the picker's "确定" on the time it opens with (now). */
    private static void pickTimes(Activity p) {
        for (int id : new int[]{R.id.tv_startTime, R.id.tv_endTime}) {
            p.findViewById(id).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs what the picker posted to the main looper before the next field is tapped.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** From 天安门 to 北京南站: true once the fare quote shows. */
    private static boolean route(Activity p) {
        Stage.choose(p, R.id.tv_start_address, "天安门");
        Stage.choose(p, R.id.tv_end_address, "北京南站");
        // The quote is a number followed by 元, such as 12.5 元, and shows only after both addresses
        // are chosen.
        return Stage.waitFor(() -> text(p, R.id.tv_amount).matches("[0-9.]+ 元"), 10000);
    }

    /** The phone's contacts: one contact with two numbers. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            // Phone-number queries get two rows of one number each, and any other query gets the
            // contact with id 7. MatrixCursor needs each row to be as long as the column list, so
            // the phone query must ask for one column and the contact query for two.
            if (uri.getPath().contains("phones")) {
                c.addRow(new Object[]{"13711112222"});
                c.addRow(new Object[]{"13733334444"});
            } else {
                // The contact row holds the id first, then the name.
                c.addRow(new Object[]{"7", "李四"});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // No setup is needed before queries.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }
}
