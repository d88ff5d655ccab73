/*
 * Lets a user fill in and publish a trip or goods-shipment order, get a server-computed price for
 * it, and submit it. The screen is built in addCreateView, and a single PublishTraverParams object
 * collects every choice: tab, carpool or charter radio, cities, picked points, times, count and
 * contact. Once both points have coordinates, routeSearch asks AMap for a driving route. Its
 * distance goes to calAmount, whose presenter answers through setTraverAmount. That fills
 * traverAmounts, and switchAmount shows the price that matches the current tab and radio. Sticky
 * EventBus events set the record type and the located city, and btn_publish checks the fields
 * before handing the params to PublishTraverPresenter.
 */
package com.quaralix.xiangdaijia.traver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.quaralix.xiangdaijia.ChoosePosition;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.base.bean.BaseEvent;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.bean.AMapCityBean;
import com.quaralix.xiangdaijia.bean.SystemContact;
import com.quaralix.xiangdaijia.dialog.MyNotetagDialog;
import com.quaralix.xiangdaijia.listener.MyRouteSearchListener;
import com.quaralix.xiangdaijia.numberPicker.ChooseCityInterface;
import com.quaralix.xiangdaijia.numberPicker.MyChooseCityUtil;
import com.quaralix.xiangdaijia.traver.bean.TraverAmount;
import com.quaralix.xiangdaijia.traver.params.PublishTraverParams;
import com.quaralix.xiangdaijia.traver.params.TraverAmountParams;
import com.quaralix.xiangdaijia.traver.presenter.PublishTraverPresenter;
import com.quaralix.xiangdaijia.traver.presenter.TraverAmountPresenter;
import com.quaralix.xiangdaijia.traver.view.ITraverAmountView;
import com.quaralix.xiangdaijia.utils.AMapCityUtils;
import com.quaralix.xiangdaijia.utils.AMapUtil;
import com.quaralix.xiangdaijia.utils.DateTimePickUtils;
import com.quaralix.xiangdaijia.utils.NumberPickerUtils;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;
import com.quaralix.xiangdaijia.utils.SystemUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Acts as both the click listener for every tappable view wired in initView and the
 * ITraverAmountView that receives price lists from TraverAmountPresenter.
 */
public class PublishTraverActivity extends MBaseActivity implements View.OnClickListener,ITraverAmountView {
    /**
     * Local keys into traverAmounts, one per tab and radio combination; setTraverAmount fills them
     * and switchAmount reads them.
     */
    private static final int SHINEI_PINCHE = 1;
    private static final int SHINEI_BAOCHE = 2;
    private static final int CHENGJI_PINCHE = 3;
    private static final int CHENGJI_BAOCHE = 4;
    private static final int JIHUO = 5;

    /**
     * Request codes for the ChoosePosition activity, checked again in onActivityResult; the
     * contact picker uses the literal 15 instead.
     */
    public static final int REQUEST_START = 1;
    public static final int REQUEST_END = 2;

    private TabLayout mTablayout;
    private RelativeLayout rl_content;
    private TextView tv_startTime;
    private TextView tv_endTime;
    private TextView tv_start_city;
    private TextView tv_start_address;
    private TextView tv_end_city;
    private TextView tv_end_address;
    private LinearLayout ly_pinChe;
    private RadioGroup rg_pinChe;
    private LinearLayout ly_addpeople;
    private LinearLayout ly_subpeople;
    private ImageButton btn_addpeople;
    private ImageButton btn_subpeople;
    private LinearLayout ly_peopleNum;
    private TextView tv_peopleNum_tip;
    private TextView tv_peopleNum;
    private LinearLayout ly_consignee;
    private TextView tv_contact;
    private EditText edt_consigneeName;
    private EditText edt_consigneePhone;
    private LinearLayout ly_amount;
    private TextView tv_amount;
    private LinearLayout ly_note;
    private TextView tv_note;
    private EditText edt_note;
    private Button btn_publish;


    /**
     * Built in setMyRouteSearchListener; routeSearch needs it to exist, so onActivityStart must
     * have run before any route is requested.
     */
    private RouteSearch mRouteSearch;
    private MyRouteSearchListener myRouteSearchListener;
    /**
     * PoiItems last returned from ChoosePosition for the start and end points; their titles,
     * coordinates and adcodes are copied into traverParams.
     */
    private PoiItem reservationPoiItem;
    private PoiItem destinationPoiItem;

    /**
     * Looks up AMapCityBean entries by city name or adcode; several click handlers recreate it if
     * it is null before use.
     */
    private AMapCityUtils cityUtils = new AMapCityUtils();


    /**
     * Created lazily by calAmount, so it only exists after the first route with a positive
     * distance.
     */
    TraverAmountPresenter amountPresenter;
    /**
     * Prices from the last server reply, keyed by the SHINEI_PINCHE to JIHUO constants; cleared
     * and refilled on each reply, and empty until the first one arrives.
     */
    HashMap<BigDecimal,TraverAmount> traverAmounts = new HashMap<>();

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Tab number counting from 1, where 1 and 2 are passenger tabs and 3 is the goods tab; getType
     * can overwrite it from a sticky event.
     */
    private int recordType = 1;
    /**
     * Switches the form between passenger mode (types 1 and 2: count and carpool rows shown,
     * consignee hidden, note picked from a tag dialog) and goods mode (3 or more: count and radio
     * hidden, consignee shown, note typed freely). The visibility checks only avoid setting a
     * value that is already in place.
     */
    public void setTabLayout(int recordType){
        if(recordType < 3){
            if(ly_peopleNum.getVisibility()!=View.VISIBLE){
                ly_peopleNum.setVisibility(View.VISIBLE);
            }
            if(ly_pinChe.getVisibility() != View.VISIBLE){
                ly_pinChe.setVisibility(View.VISIBLE);
            }
            if(ly_consignee.getVisibility() == View.VISIBLE){
                ly_consignee.setVisibility(View.GONE);
            }
            tv_note.setVisibility(View.VISIBLE);
            edt_note.setVisibility(View.GONE);
        }else{
            if(ly_peopleNum.getVisibility()==View.VISIBLE){
                ly_peopleNum.setVisibility(View.GONE);
            }
            if(ly_pinChe.getVisibility() == View.VISIBLE){
                ly_pinChe.setVisibility(View.GONE);
            }
            if(ly_consignee.getVisibility() != View.VISIBLE){
                ly_consignee.setVisibility(View.VISIBLE);
            }
            tv_note.setVisibility(View.GONE);
            edt_note.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Word used in snackbar hints and in the count limit messages; the carpool and charter radios
     * swap it, so the same counter reads as people or as vehicles.
     */
    private String unit = "人数选择";
    /**
     * Inflates the layout, makes sure traverParams exists, and adds three tabs, preselecting the
     * one whose 1-based index equals recordType. It then wires the tab and radio listeners, so
     * that each change updates traverParams first and then calls switchAmount to show the matching
     * cached price.
     */
    @Override
    @NonNull
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_publish_traver,null);
        initView(view);
        Log.i("BAIDUMAPFORTEST", "addCreateView: " + recordType);
        // getAMapLocation may already have created traverParams with the located city; this only
        // creates one with default arguments if that event has not arrived.
        if(traverParams == null){
            traverParams = new PublishTraverParams(new BigDecimal(2),new BigDecimal(1),0,1);
        }
        // Copies the possibly event-provided recordType into the params before the tabs exist, so
        // the form layout and stored type agree from the start.
        traverParams.setRecordType(new BigDecimal(recordType));
        setTabLayout(recordType);
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_shinei),recordType == 1);
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_chengji),recordType == 2);
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_jihuo),recordType == 3);
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions count from 0, so position 1 gives recordType 2.
                recordType = tab.getPosition()+1;
                traverParams.setRecordType(new BigDecimal(recordType));
                setTabLayout(recordType);
                switchAmount();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The carpool radio sets pdFlag 1 and the charter radio sets pdFlag 0. switchAmount uses
        // this flag to pick between the PINCHE and BAOCHE keys.
        rg_pinChe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_pinChe:
                        tv_peopleNum_tip.setText("请确认人数");
                        unit = "人数选择";
                        traverParams.setPdFlag(1);
                        break;
                    case R.id.rb_baoChe:
                        tv_peopleNum_tip.setText("请确认车辆");
                        unit = "车辆选择";
                        traverParams.setPdFlag(0);
                        break;
                }
                // Runs no new server query; it only picks a different entry from the prices
                // already cached.
                switchAmount();
            }
        });
        return view;
    }

    /**
     * Shows the price for the current recordType and pdFlag. It stores that entry and its total in
     * traverParams, so the same values travel with the publish request. Example: recordType 2 with
     * pdFlag 0 reads key CHENGJI_BAOCHE (4). For recordType 3 the flag is ignored and key JIHUO
     * (5) is used.
     */
    private void switchAmount(){
        // Before any price reply the amount row is hidden rather than showing a stale or zero
        // value.
        if(traverAmounts.isEmpty()){
            ly_amount.setVisibility(View.GONE);
        }else{
            // The record type is a BigDecimal, so it is matched on its string form; a whole-number
            // value such as new BigDecimal(1) prints as "1".
            switch (traverParams.getRecordType().toString()){
                case "1":
                    switch (traverParams.getPdFlag()){
                        case 0:
                            traverParams.setBaoCheAmount(traverAmounts.get(new BigDecimal(SHINEI_BAOCHE)).getTotalAmount());
                            traverParams.setTraverAmount(traverAmounts.get(new BigDecimal(SHINEI_BAOCHE)));
                            break;
                        case 1:
                            traverParams.setBaoCheAmount(traverAmounts.get(new BigDecimal(SHINEI_PINCHE)).getTotalAmount());
                            traverParams.setTraverAmount(traverAmounts.get(new BigDecimal(SHINEI_PINCHE)));
                            break;
                    }
                    break;
                case "2":
                    switch (traverParams.getPdFlag()){
                        case 0:
                            traverParams.setBaoCheAmount(traverAmounts.get(new BigDecimal(CHENGJI_BAOCHE)).getTotalAmount());
                            traverParams.setTraverAmount(traverAmounts.get(new BigDecimal(CHENGJI_BAOCHE)));
                            break;
                        case 1:
                            traverParams.setBaoCheAmount(traverAmounts.get(new BigDecimal(CHENGJI_PINCHE)).getTotalAmount());
                            traverParams.setTraverAmount(traverAmounts.get(new BigDecimal(CHENGJI_PINCHE)));
                            break;
                    }
                    break;
                case "3":
                    traverParams.setBaoCheAmount(traverAmounts.get(new BigDecimal(JIHUO)).getTotalAmount());
                    traverParams.setTraverAmount(traverAmounts.get(new BigDecimal(JIHUO)));
                    break;
            }
            if(ly_amount.getVisibility() != View.VISIBLE){
                ly_amount.setVisibility(View.VISIBLE);
            }
            // Renders the total in large orange text followed by the yuan sign.
            tv_amount.setText(Html.fromHtml("<font color='#Fe8a03'><big>"+ traverParams.getBaoCheAmount() +"</big></font> 元"));
        }
    }

    /**
     * Binds every widget field; this must run before setTabLayout or any listener, because all of
     * them dereference these fields.
     */
    private void initView(View view) {
        mTablayout = (TabLayout) view.findViewById(R.id.tab_layout);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
        tv_start_city = (TextView) view.findViewById(R.id.tv_start_city);
        tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        tv_end_city = (TextView) view.findViewById(R.id.tv_end_city);
        tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        ly_pinChe = (LinearLayout) view.findViewById(R.id.ly_pinChe);
        rg_pinChe = (RadioGroup) view.findViewById(R.id.rg_pinChe);
        ly_addpeople = (LinearLayout) view.findViewById(R.id.ly_addpeople);
        ly_subpeople = (LinearLayout) view.findViewById(R.id.ly_subpeople);
        btn_addpeople = (ImageButton) view.findViewById(R.id.btn_addpeople);
        btn_subpeople = (ImageButton) view.findViewById(R.id.btn_subpeople);
        ly_peopleNum = (LinearLayout) view.findViewById(R.id.ly_peopleNum);
        tv_peopleNum_tip = (TextView) view.findViewById(R.id.tv_peopleNum_tip);
        tv_peopleNum = (TextView) view.findViewById(R.id.tv_peopleNum);
        ly_consignee = (LinearLayout) view.findViewById(R.id.ly_consignee);
        tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        edt_consigneeName = (EditText) view.findViewById(R.id.edt_consigneeName);
        edt_consigneePhone = (EditText) view.findViewById(R.id.edt_consigneePhone);
        ly_amount = (LinearLayout) view.findViewById(R.id.ly_amount);
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        ly_note = (LinearLayout) view.findViewById(R.id.ly_note);
        tv_note = (TextView) view.findViewById(R.id.tv_note);
        edt_note = (EditText) view.findViewById(R.id.edt_note);
        btn_publish = (Button) view.findViewById(R.id.btn_publish);

        // Every listener is this activity, and onClick routes on the view id.
        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        tv_start_city.setOnClickListener(this);
        tv_start_address.setOnClickListener(this);
        tv_end_city.setOnClickListener(this);
        tv_end_address.setOnClickListener(this);
        ly_addpeople.setOnClickListener(this);
        btn_addpeople.setOnClickListener(this);
        ly_peopleNum.setOnClickListener(this);
        ly_subpeople.setOnClickListener(this);
        btn_subpeople.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
        tv_note.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
    }

    /**
     * Shared form state, read and written by nearly every method here; it must be non-null before
     * any click, which addCreateView or getAMapLocation guarantees.
     */
    private PublishTraverParams traverParams;
    PublishTraverPresenter publishPresenter;
    /**
     * Last accepted pick in "yyyy-MM-dd HH:mm" form; an empty string means nothing has been picked
     * yet, so no ordering check is done against it.
     */
    private String starttime = "";
    private String endtime = "";

    /**
     * Routes each tap by view id: city dialogs, position pickers, time pickers, count buttons,
     * contact picker, note dialog and publish. Each picker writes its result into traverParams and
     * the matching text view only after its own checks pass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start_city:
                // The city dialog helper is created once and reused, set to hide the county level
                // so only province and city are offered.
                if(cityUtil == null){
                    cityUtil = new MyChooseCityUtil();
                    cityUtil.setHideCounty(true);
                }
                if(cityUtils == null){
                    cityUtils = new AMapCityUtils();
                }
                // Uses the last located adcode to open the dialog, falling back to the default
                // code when none is set.
                adcode = adcode == null ? "340100":adcode;
                cityUtil.createDialog(this, adcode, new ChooseCityInterface() {
                    @Override
                    public void sure(String[] newCityArray) {
                        // Index 1 of the dialog result is the city name, resolved through
                        // cityUtils; if the lookup fails, nothing changes.
                        if(newCityArray != null && newCityArray[0] != null && newCityArray[1] != null){
                            AMapCityBean startCityBean = cityUtils.getByCityName(newCityArray[1]);
                            if(startCityBean == null)
                                return;
                            tv_start_city.setText(startCityBean.getName());
                            // Clears both the shown and the stored start address. Publish
                            // validation then blocks until a new start point is picked in the
                            // newly chosen city.
                            tv_start_address.setText("");
                            traverParams.setReservationAddress("");
                            Log.i("BAIDUMAPFORTEST", "sure: " + startCityBean);
                            traverParams.setStartCity(startCityBean.getName());
                            traverParams.setStartCityAdcode(startCityBean.getAdcode());
                        }
                    }
                });
                break;
            case R.id.tv_start_address:
                Bundle startBundle = new Bundle();
                startBundle.putString("choose","publish_start");
                // Passes the chosen city, or a default city name and adcode when none is set yet,
                // so ChoosePosition searches in the right area; the "choose" tag comes back as the
                // result key.
                startBundle.putString("city",traverParams.getStartCity() != null ? traverParams.getStartCity():"合肥");
                startBundle.putString("adcode",traverParams.getStartCityAdcode() != null ? traverParams.getStartCityAdcode() : "340100");
                Intent chooseStart = new Intent(PublishTraverActivity.this,ChoosePosition.class);
                chooseStart.putExtra("bundle",startBundle);
                // The result arrives in onActivityResult under REQUEST_START.
                startActivityForResult(chooseStart,REQUEST_START);
                break;
            // Mirrors the start-city branch for the destination, clearing the stored destination
            // so a new end point must be picked.
            case R.id.tv_end_city:
                if(cityUtil == null){
                    cityUtil = new MyChooseCityUtil();
                    cityUtil.setHideCounty(true);
                }
                if(cityUtils == null){
                    cityUtils = new AMapCityUtils();
                }
                adcode = adcode == null ? "340100":adcode;
                cityUtil.createDialog(this, adcode, new ChooseCityInterface() {
                    @Override
                    public void sure(String[] newCityArray) {
                        if(newCityArray !=null && newCityArray[0] != null && newCityArray[1] != null){
                            AMapCityBean endCityBean = cityUtils.getByCityName(newCityArray[1]);
                            if(endCityBean == null)
                                return;
                            tv_end_city.setText(endCityBean.getName());
                            tv_end_address.setText("");
                            traverParams.setDestination("");
                            Log.i("BAIDUMAPFORTEST", "sure: " + endCityBean);
                            traverParams.setEndCity(endCityBean.getName());
                            traverParams.setEndCityAdcode(endCityBean.getAdcode());
                        }
                    }
                });
                break;
            // Opens ChoosePosition for the destination; its result comes back under REQUEST_END.
            case R.id.tv_end_address:
                Bundle endBundle = new Bundle();
                endBundle.putString("choose", "publish_end");
                endBundle.putString("city", traverParams.getEndCity() != null ? traverParams.getEndCity() : "合肥");
                endBundle.putString("adcode", traverParams.getEndCityAdcode() != null ? traverParams.getEndCityAdcode() : "340100");
                Intent chooseEnd = new Intent(PublishTraverActivity.this, ChoosePosition.class);
                chooseEnd.putExtra("bundle", endBundle);
                startActivityForResult(chooseEnd, REQUEST_END);
                break;
            // Opens a date-time picker and parses the chosen text with the same pattern later sent
            // to the server.
            case R.id.tv_startTime:
                DateTimePickUtils startTimePicKDialog = new DateTimePickUtils(mActivity,null,null);
                startTimePicKDialog.dateTimePicKDialog();
                startTimePicKDialog.setOnTimePickListener(new DateTimePickUtils.OnTimePickListener() {
                    @Override
                    public void onPick(String timePicked) {
                        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
                        DateTime startTime = DateTime.parse(timePicked, format);
                        // Checks against an already chosen end time. Example: with end 09:30 and a
                        // picked start of 10:00, the end is before the start, so a snackbar shows
                        // and nothing is stored. Equal times pass, because isBefore is strict.
                        if(!endtime.equals("")){
                            DateTime endTime = DateTime.parse(endtime, format);
                            if(startTime != null && endTime != null){
                                if(endTime.isBefore(startTime)){
                                    SnackbarUtil.LongSnackbar(rl_content,"结束时间不能先于开始时间").show();
                                    return;
                                }
                            }
                        }
                        // Shows a shortened month/day form but stores the full picked string in
                        // both traverParams and starttime.
                        tv_startTime.setText(startTime.toString("MM/dd HH:mm"));
                        traverParams.setTimeStart(timePicked);
                        starttime = timePicked;
                    }
                });
                break;
            // Mirrors the start-time branch, comparing against starttime instead.
            case R.id.tv_endTime:
                DateTimePickUtils endTimePicKDialog = new DateTimePickUtils(mActivity,null,null);
                endTimePicKDialog.dateTimePicKDialog();
                endTimePicKDialog.setOnTimePickListener(new DateTimePickUtils.OnTimePickListener() {
                    @Override
                    public void onPick(String timePicked) {
                        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
                        DateTime endTime = DateTime.parse(timePicked, format);
                        // Only compares when a start has been accepted; otherwise any end time is
                        // taken.
                        if(!starttime.equals("")){
                            DateTime startTime = DateTime.parse(starttime, format);
                            if(startTime != null && endTime != null){
                                if(endTime.isBefore(startTime)){
                                    SnackbarUtil.LongSnackbar(rl_content,"结束时间不能先于开始时间").show();
                                    return;
                                }
                            }
                        }
                        tv_endTime.setText(endTime.toString("MM/dd HH:mm"));
                        traverParams.setTimeEnd(timePicked);
                        endtime = timePicked;
                    }
                });
                break;
            // Both the row and its icon button add one; the subtract pair below removes one.
            case R.id.ly_addpeople:
            case R.id.btn_addpeople:
                confirmPeopleNum(0);
                break;
            case R.id.ly_subpeople:
            case R.id.btn_subpeople:
                confirmPeopleNum(1);
                break;
            case R.id.tv_contact:
                // Opens the system contact picker; request code 15 is matched in onActivityResult
                // to fill the consignee fields.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 15);
                break;
            case R.id.tv_note:
                // The note dialog is built once and bound to tv_note, so chosen tags persist
                // across openings.
                if(notetagDialog == null){
                    notetagDialog = new MyNotetagDialog(this,tv_note);
                }
                notetagDialog.show();
                break;
            // Validates in order: times, then both addresses, then the fields for the current
            // mode. Each failure shows one snackbar and returns, so only the first problem is
            // reported.
            case R.id.btn_publish:
                if(traverParams.getTimeStart().isEmpty() || traverParams.getTimeEnd().isEmpty()){
                    SnackbarUtil.LongSnackbar(rl_content,"请确认出发时间").show();
                    return;
                }else if(traverParams.getReservationAddress().isEmpty() || traverParams.getDestination().isEmpty()) {
                    SnackbarUtil.LongSnackbar(rl_content, "地址不能为空").show();
                    return;
                }
                // Goods mode needs a consignee name and phone and takes the free-text note.
                // Passenger mode needs a count of at least 1 and takes the tag note from tv_note.
                if(traverParams.getRecordType().compareTo(new BigDecimal(TraverActivity.TRAVER_TYPE_JIHUO)) == 0){
                    if(edt_consigneeName.getText().toString().isEmpty()){
                        SnackbarUtil.LongSnackbar(rl_content, "寄货人姓名不能为空").show();
                        return;
                    }
                    if(edt_consigneePhone.getText().toString().isEmpty()){
                        SnackbarUtil.LongSnackbar(rl_content, "寄货人号码不能为空").show();
                        return;
                    }
                    traverParams.setConsigneeName(edt_consigneeName.getText().toString());
                    traverParams.setConsigneePhone(edt_consigneePhone.getText().toString());
                    // An empty note is not sent, so a message set earlier in traverParams is left
                    // unchanged.
                    if(!edt_note.getText().toString().isEmpty()){
                        traverParams.setMess(edt_note.getText().toString());
                    }
                }else{
                    // The count starts unset, so a user must tap the counter at least once before
                    // publishing a passenger order.
                    if(traverParams.getPeopleNum() <= 0){
                        SnackbarUtil.LongSnackbar(rl_content,"请进行"+unit).show();
                        return;
                    }
                    if(!tv_note.getText().toString().isEmpty()){
                        traverParams.setMess(tv_note.getText().toString());
                    }
                }
                if(publishPresenter == null){
                    publishPresenter = new PublishTraverPresenter(this);
                }
                // Shows the progress state before the asynchronous request; on success,
                // showSucceed closes the screen.
                showError(true);
                publishPresenter.accessServer(traverParams);
                break;
        }
    }
    /**
     * Created lazily by the city click branches and shared by both.
     */
    private MyChooseCityUtil cityUtil;
    /**
     * Starts with a default code and is replaced by the located adcode in getAMapLocation; it is
     * used as the initial area of the city dialog.
     */
    private String adcode = "340100";
    private MyNotetagDialog notetagDialog;

    /**
     * Reads the shown count and adds one (type 0) or removes one (type 1), accepting only results
     * from 1 to 4. Example: the field shows 4 and add is tapped, giving 5, so a limit snackbar
     * shows and nothing changes. An empty field counts as 0, so the first add gives 1.
     */
    private void confirmPeopleNum(int type) {
        int peoplenum = 0;
        String peoplenumstr = tv_peopleNum.getText().toString();
        if(peoplenumstr != null && !peoplenumstr.isEmpty()){
            if(!peoplenumstr.equals("")){
                peoplenum = Integer.parseInt(peoplenumstr);
            }
        }
        if(type == 0 ){
            peoplenum ++;
        }else if(type == 1){
            peoplenum--;
        }
        // Rejected values leave both the text view and traverParams unchanged, so the previous
        // valid count stays in effect.
        if(peoplenum <=0 ){
            SnackbarUtil.LongSnackbar(rl_content,unit+"不能小于1").show();
        }else if(peoplenum > 4){
            SnackbarUtil.LongSnackbar(rl_content,unit+"不能大于4").show();
        }else{
            tv_peopleNum.setText(""+peoplenum);
            traverParams.setPeopleNum(peoplenum);
            // The price depends on the count, so every accepted change requests a new quote;
            // calAmount skips the request until a route distance exists.
            calAmount();
        }
    }

    /**
     * Runs the base class handling first, then handles only the publish endpoint's reply: it posts
     * the message on EventBus for listeners and closes this screen.
     */
    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        super.showSucceed(httpMsg);
        switch (httpMsg.getApi()){
            case "http://admin.ride-service.example/api/order/traver":
                EventBus.getDefault().post(httpMsg);
                finish();
                break;
        }
    }


    /**
     * Handles three results: a picked contact fills the consignee fields, and a start or end
     * position fills the address, coordinates and city. Each position result then tries a route
     * search, which starts only once both ends have coordinates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        Log.i("BAIDUMAPFORTEST", "onActivityResult: " + requestCode + "//" + resultCode);
        if (requestCode == 15) {
            if (data != null) {
                SystemContact systemContact = SystemUtils.getContact(mContext, data);
                if (systemContact != null) {
                    // A contact with neither a name nor phones is treated like a failed lookup and
                    // asks for manual entry.
                    if (systemContact.getName() == null && systemContact.getPhones() == null) {
                        SnackbarUtil.LongSnackbar(rl_content, "未获取到联系人信息，请手动添加").show();
                    } else {
                        if (!(systemContact.getName() == null)) {
                            edt_consigneeName.setText(systemContact.getName());
                        }
                        if (!(systemContact.getPhones() == null) && systemContact.getPhones().size() > 0) {
                            // One number is filled in directly; with several, a picker dialog lets
                            // the user choose, and the field is only set when one is picked.
                            if (systemContact.getPhones().size() == 1) {
                                edt_consigneePhone.setText(systemContact.getPhones().get(0));
                            } else {
                                String[] choose = new String[systemContact.getPhones().size()];
                                for (int i = 0; i < systemContact.getPhones().size(); i++) {
                                    choose[i] = systemContact.getPhones().get(i);
                                }
                                NumberPickerUtils pickerUtils = new NumberPickerUtils(mActivity);
                                pickerUtils.numPickDialog(choose);
                                pickerUtils.setTitle("选择号码");
                                pickerUtils.setOnNumPickListener(new NumberPickerUtils.OnNumPickListener() {
                                    @Override
                                    public void onNumPicked(int position, String phonePicked) {
                                        edt_consigneePhone.setText(phonePicked);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    SnackbarUtil.LongSnackbar(rl_content, "未获取到联系人信息，请手动添加").show();
                }
            }
        }else if(requestCode == REQUEST_START){
            // The result key must match the tag sent in the request bundle before the PoiItem is
            // read from the returned bundle.
            if (data != null) {
                String value = data.getStringExtra("key");
                Bundle bundle = data.getBundleExtra("bundle");
                Log.i("BAIDUMAPFORTEST", "onActivityResult: " + value);
                if (value.equals("publish_start")) {
                    reservationPoiItem = (PoiItem)bundle.getParcelable("PoiInfo");
                    tv_start_address.setText(reservationPoiItem.getTitle());
                    traverParams.setReservationAddress(reservationPoiItem.getTitle());
                    traverParams.setStartLatitude(reservationPoiItem.getLatLonPoint().getLatitude());
                    traverParams.setStartLongitude(reservationPoiItem.getLatLonPoint().getLongitude());
                    tv_start_city.setText(reservationPoiItem.getCityName());
                    traverParams.setStartCity(reservationPoiItem.getCityName());
                    // A district-level adcode is replaced by its parent's code, so the stored
                    // start adcode is at city level. calAmount sends this code to the price
                    // server.
                    String citycode = reservationPoiItem.getAdCode();
                    AMapCityBean startCityBean = cityUtils.getByAdcode(citycode);
                    if(startCityBean.getLevel().equalsIgnoreCase("district")){
                        citycode = startCityBean.getParent()+"";
                    }
                    Log.i("BAIDUMAPFORTEST", "start citycode: " + citycode);
                    traverParams.setStartCityAdcode(citycode);
                    // Reruns the route whenever either end changes, so distance and price follow
                    // the latest points.
                    routeSearch();
                }
            }
        }else if(requestCode == REQUEST_END){
            if (data != null) {
                String value = data.getStringExtra("key");
                Bundle bundle = data.getBundleExtra("bundle");
                // Mirrors the start branch for the destination, with the same district-to-parent
                // adcode step.
                if (value.equals("publish_end")) {
                    destinationPoiItem = (PoiItem)bundle.getParcelable("PoiInfo");
                    tv_end_address.setText(destinationPoiItem.getTitle());
                    traverParams.setDestination(destinationPoiItem.getTitle());
                    traverParams.setEndLatitude(destinationPoiItem.getLatLonPoint().getLatitude());
                    traverParams.setEndLongitude(destinationPoiItem.getLatLonPoint().getLongitude());
                    tv_end_city.setText(destinationPoiItem.getCityName());
                    traverParams.setEndCity(destinationPoiItem.getCityName());
                    String citycode = destinationPoiItem.getAdCode();
                    AMapCityBean endCityBean = cityUtils.getByAdcode(citycode);
                    if(endCityBean.getLevel().equalsIgnoreCase("district")){
                        citycode = endCityBean.getParent()+"";
                    }
                    Log.i("BAIDUMAPFORTEST", "end citycode: " + citycode);
                    traverParams.setEndCityAdcode(citycode);
                    routeSearch();
                }
            }
        }
    }

    /**
     * Sticky, so a type posted before this screen registered is still delivered; it changes only
     * the field, not the selected tab or traverParams.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
    public void getType(BaseEvent<Integer> baseEvent){
        recordType = baseEvent.getContent();
        Log.i("BAIDUMAPFORTEST", "getType: " + recordType);
    }

    /**
     * Runs the setup that needs the views: sets the title and progress style, shows the located
     * city, then builds the route search listener that routeSearch relies on.
     */
    @Override
    public void onActivityStart() {
        setTitle("发布行程");
        setProgressType(PROGRESS_TYPE_DROP_DOWN);
        initMsg();
        setMyRouteSearchListener();
    }

    /**
     * Located city at city level, set by getAMapLocation and shown by initMsg.
     */
    private AMapCityBean cityBean;
    /**
     * Sticky location event that seeds both start and end city in traverParams with the user's
     * current city. It may arrive before addCreateView, so it creates traverParams itself when
     * needed.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
    public void getAMapLocation(AMapLocation aMapLocation){
        if(traverParams == null){
            traverParams = new PublishTraverParams(new BigDecimal(2),new BigDecimal(1),0,1);
        }
        // A null location, or one without an adcode, keeps the previous adcode.
        if(aMapLocation != null){
            if(aMapLocation.getAdCode() != null && !aMapLocation.getAdCode().isEmpty()){
                adcode = aMapLocation.getAdCode();
            }
        }
        if(adcode!=null&&!adcode.isEmpty()){
            if(cityUtils == null){
                cityUtils = new AMapCityUtils();
            }
            cityBean = cityUtils.getByAdcode(adcode);
            // A district code is lifted to its parent, so both cities are stored at city level,
            // matching what the city dialog offers.
            if(cityBean.getLevel().equalsIgnoreCase("district")){
                cityBean = cityUtils.getByAdcode(cityBean.getParent()+"");
            }
            traverParams.setStartCity(cityBean.getName());
            traverParams.setStartCityAdcode(cityBean.getAdcode());
            traverParams.setEndCity(cityBean.getName());
            traverParams.setEndCityAdcode(cityBean.getAdcode());
        }
    }

    /**
     * Only fills the city labels if a location event has already set cityBean.
     */
    private void initMsg(){
        if(cityBean!=null){
            tv_start_city.setText(cityBean.getName());
            tv_end_city.setText(cityBean.getName());
        }

    }

    /**
     * Connects AMap's route search to a listener that, for each driving path, converts the
     * distance to kilometres and stores it. A positive distance is announced and triggers a price
     * request; otherwise the user is asked to pick other addresses.
     */
    private void setMyRouteSearchListener() {
        mRouteSearch = new RouteSearch(mContext);
        myRouteSearchListener = new MyRouteSearchListener(null, mContext);
        mRouteSearch.setRouteSearchListener(myRouteSearchListener);
        myRouteSearchListener.setDrivePathListener(new MyRouteSearchListener.MyDrivePathListener() {
            @Override
            public void getDrivePath(DrivePath drivePath) {
                if(drivePath != null){
                    Log.i("BAIDUMAPFORTEST", "getDrivePath: 预计行程花费 "+AMapUtil.getFriendlyTime((int)drivePath.getDuration())+" 总距离："+AMapUtil.getKiloLength(drivePath.getDistance())+"千米");
                    traverParams.setDistance(AMapUtil.getKiloLength(drivePath.getDistance()));
                    // A route that rounds to 0 km gives no quote, so prices from any earlier route
                    // stay cached.
                    if(traverParams.getDistance() > 0){
                        SnackbarUtil.LongSnackbar(rl_content,"全程约"+traverParams.getDistance()+"千米").show();
                        calAmount();
                    }else{
                        SnackbarUtil.LongSnackbar(rl_content,"距离过短，请重新选择地址").show();
                    }
                }
            }
        });
    }
    /**
     * Requests a driving route only when both ends have non-zero coordinates, so it does nothing
     * until the user has picked both points. The answer comes back asynchronously through the
     * listener set in setMyRouteSearchListener.
     */
    public void routeSearch() {
        if(traverParams == null)
            return;
        if(traverParams.getStartLatitude() == 0 || traverParams.getStartLongitude() ==0)
            return;
        if(traverParams.getEndLatitude() == 0 || traverParams.getEndLongitude() == 0)
            return;
        // Uses AMap's default driving mode with no waypoints, avoid areas or avoid roads.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(traverParams.getStartLatitude(),traverParams.getStartLongitude()), new LatLonPoint(traverParams.getEndLatitude(), traverParams.getEndLongitude()));
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Requests prices from the server for the start city adcode, route distance and count.
     * setTraverAmount receives the reply.
     */
    private void calAmount() {
        if(traverParams.getDistance()>0){
            if(amountPresenter == null){
                amountPresenter = new TraverAmountPresenter(this,TraverAmount.class);
                amountPresenter.showProgress(true);
            }
            if(traverParams.getStartCityAdcode() != null && !traverParams.getStartCityAdcode().isEmpty()){
                // Goods orders are quoted without a count; passenger orders wait until a count of
                // at least 1 is set.
                if(traverParams.getRecordType().compareTo(new BigDecimal(TraverActivity.TRAVER_TYPE_JIHUO)) == 0 || traverParams.getPeopleNum() > 0){
                    amountPresenter.accessServer(new TraverAmountParams(traverParams.getStartCityAdcode(),new BigDecimal(traverParams.getDistance()),new BigDecimal(traverParams.getPeopleNum())));
                }
            }
        }
    }

    /**
     * Rebuilds the price cache from the server list. Server type ids 49 and 50 are split by their
     * pdFlag into PINCHE (flag 1) and BAOCHE (any other flag) keys, and type 51 maps to JIHUO.
     * Other type ids are dropped. A later entry with the same key replaces an earlier one.
     */
    @Override
    public void setTraverAmount(List<TraverAmount> amounts) {
        // Clearing first means an empty list leaves the cache empty, so switchAmount then hides
        // the price row.
        traverAmounts.clear();
        for (int i = 0; i < amounts.size(); i++) {
            Log.i("BAIDUMAPFORTEST", "setTraverAmount: " + String.valueOf(amounts.get(i)));
            TraverAmount amount = amounts.get(i);
            if(amount.getTypeId().compareTo(new BigDecimal(49)) == 0){
                if(amount.getPdFlag().compareTo(new BigDecimal(1)) == 0){
                    traverAmounts.put(new BigDecimal(SHINEI_PINCHE),amount);
                }else{
                    traverAmounts.put(new BigDecimal(SHINEI_BAOCHE),amount);
                }
            }else if(amount.getTypeId().compareTo(new BigDecimal(50)) == 0){
                if(amount.getPdFlag().compareTo(new BigDecimal(1)) == 0){
                    traverAmounts.put(new BigDecimal(CHENGJI_PINCHE),amount);
                }else{
                    traverAmounts.put(new BigDecimal(CHENGJI_BAOCHE),amount);
                }
            }else if(amount.getTypeId().compareTo(new BigDecimal(51)) == 0){
                traverAmounts.put(new BigDecimal(JIHUO),amount);
            }
        }
        // Refreshes the shown price and the amount stored in traverParams for the current tab and
        // radio.
        switchAmount();
    }
}
