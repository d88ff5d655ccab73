package com.quaralix.xiangdaijia;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.quaralix.xiangdaijia.alipay.util.Alipay;
import com.quaralix.xiangdaijia.alipay.util.MyPayInfo;
import com.quaralix.xiangdaijia.bean.AMapLocationBean;
import com.quaralix.xiangdaijia.bean.CarInfo;
import com.quaralix.xiangdaijia.bean.Client;
import com.quaralix.xiangdaijia.bean.MyCouponInfo;
import com.quaralix.xiangdaijia.bean.MyDriverLocationInfo;
import com.quaralix.xiangdaijia.bean.MyEvaluateInfo;
import com.quaralix.xiangdaijia.bean.MyJoinActivityInfo;
import com.quaralix.xiangdaijia.bean.MyNoticeInfo;
import com.quaralix.xiangdaijia.bean.MyOrderAmount;
import com.quaralix.xiangdaijia.bean.MyOrderDriver;
import com.quaralix.xiangdaijia.bean.MyOrderInfo;
import com.quaralix.xiangdaijia.bean.MyOrderType;
import com.quaralix.xiangdaijia.dialog.MyCreateOrderDialog;
import com.quaralix.xiangdaijia.dialog.MyDialogUtils;
import com.quaralix.xiangdaijia.dialog.MyJoinActivityDialog;
import com.quaralix.xiangdaijia.dialog.MyProgressDialog;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.fragment.MenuFrag;
import com.quaralix.xiangdaijia.http.ClientLocationInfo;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyBinaryHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyProgTextHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyCameraChangeListener;
import com.quaralix.xiangdaijia.listener.MyDrawerLayoutListener;
import com.quaralix.xiangdaijia.listener.MyHttpDataListener;
import com.quaralix.xiangdaijia.listener.MyOrderListener;
import com.quaralix.xiangdaijia.listener.MyOrientationListener;
import com.quaralix.xiangdaijia.listener.MyPayResultInterface;
import com.quaralix.xiangdaijia.listener.MyRouteSearchListener;
import com.quaralix.xiangdaijia.menuActivity.MyCouponActivity;
import com.quaralix.xiangdaijia.menuActivity.MyDetailAmountActivity;
import com.quaralix.xiangdaijia.menuActivity.MyEvaluateActivity;
import com.quaralix.xiangdaijia.menuActivity.MyNotificationActivity;
import com.quaralix.xiangdaijia.menuActivity.MyWebViewActivity;
import com.quaralix.xiangdaijia.pace.MyAMapLocation;
import com.quaralix.xiangdaijia.receiver.NetReceiver;
import com.quaralix.xiangdaijia.service.MyWebSocketService;
import com.quaralix.xiangdaijia.utils.AMapUtil;
import com.quaralix.xiangdaijia.utils.DateTimePickUtils;
import com.quaralix.xiangdaijia.utils.MD5;
import com.quaralix.xiangdaijia.utils.MyApp;
import com.quaralix.xiangdaijia.view.BadgeView;
import com.quaralix.xiangdaijia.view.RoundImageView;
import com.google.common.primitives.Ints;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the listener interfaces that the map SDK, the dialogs and the HTTP helper call back
 * into, so those callbacks land directly on this instance and read or change its fields.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, LocationSource,
        AMapLocationListener, MyOrderListener, MyHttpDataListener, MyDialogUtils.MyDialogInterface,
        MyPayResultInterface, AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    private static final String TAG = "BAIDUMAPFORTEST";
    private static final String TAG_THREAD = "ThreadPoolExecutor";
    /**
     * Message codes read by mainHandler's switch; every value is distinct, so a code selects
     * exactly one branch. CHOOSE_PAY_CHANNEL, CONFIRM_DAIFU and REQUEST_ORDER_CANCELED are not
     * handler codes: they are request codes handed to dialogs and compared again in sure and in
     * the order-cancel callback, and the login dialog uses the bare number 13 the same way.
     */
    private static final int CENTER_TO_MYLOCATION = 0x30;
    private static final int UPDATE_LOCATION = 0x29;
    private static final int SHOW_ORDER_ROUTE = 0x31;
    private static final int UPDATE_ADCODE = 0x2a;
    private static final int DOWNLOAD_AD = 0x2d;
    private static final int SHOW_CAR = 0x2e;
    private static final int CHECK_IN_ORDER = 0x2f;
    private static final int UPDATE_APP = 0x2b;
    private static final int DRIVER_HEAD = 0x35;
    private static final int SHOW_DRIVER = 0x32;
    private static final int CHECK_NOTICE = 0x33;
    private static final int PAY_ORDER = 0x39;
    private static final int CHOOSE_PAY_CHANNEL = 0x1e;
    private static final int CONFIRM_DAIFU = 0x1f;
    private static final int SERVICE_TYPE = 0x37;
    private static final int CREATE_ORDER = 0x36;
    private static final int CALL_CAR_AMOUNT = 0x34;
    private static final int ORDER_ARRIVED = 0x38;
    private static final int REQUEST_ORDER_CANCELED = 0xdc;
    private static final int LOGIN = 0x3a;
    private static final int CHECK_MESSAGE = 0x3b;
    private static final int CHECK_Join_Activity = 0x3c;

    /**
     * Cached pool used solely to post messages to mainHandler; a task merely enqueues a Message,
     * so the real work still runs on the main thread a looper turn later. onDestroy calls
     * shutdownNow, after which the executor rejects further submissions.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Built with the no-argument Handler constructor inside the activity, so it is bound to the
     * main thread's looper and its branches may touch views directly.
     */
    public Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // myHttpHelper is rebuilt first if it is null, because most branches call into it or
            // into methods that do.
            if (myHttpHelper == null) {
                myHttpHelper = new MyHttpHelper(mContext);
            }
            switch (msg.what) {
                // Self-rescheduling upload loop: the first location update posts UPDATE_LOCATION,
                // and each run uploads the newest position and queues the next run 59000 ms later,
                // so the server receives the position roughly once a minute until onDestroy
                // removes the pending message.
                case UPDATE_LOCATION:
                    updateLoc = true;
                    upDateLocation(mAMapLocation, updateLocLatlng);
                    sendEmptyMsgDelayToHandlerByExecutor(UPDATE_LOCATION,59000);
                    break;
                case UPDATE_ADCODE:
                    updateAdcode();
                    break;
                case UPDATE_APP:
                    permissionExternalStorage();
                    checkAppUpdate();
                    break;
                case DOWNLOAD_AD:
                    permissionExternalStorage();
                    download();
                    break;
                // Scheduled 3000 ms after the first location update: recentres the map, fills the
                // start point from the location and closes the loading dialog opened in onCreate,
                // nulling it so a later run does not try to dismiss it again.
                case CENTER_TO_MYLOCATION:
                    centerToMyLocation(aMap,mLocationClient,myOrientationListener,
                            mAMapLocation);
                    setMyPositionInfo();
                    if (initDialog != null && initDialog.isShowing()) {
                        initDialog.dismiss();
                        initDialog = null;
                    }
                    break;
                // Repeats every 120000 ms while showOrderRoute is true and a driver record exists;
                // the flag is tested before rescheduling, so clearing it stops the loop at its
                // next tick.
                case SHOW_ORDER_ROUTE:
                    if (showOrderRoute && mOrderDriver != null) {
                        searchOrderRoute(mOrderDriver);
                        if (showOrderRoute) {
                            sendEmptyMsgDelayToHandlerByExecutor(SHOW_ORDER_ROUTE, 120000);
                        }
                    }
                    break;
                // Driver tracking loop: showDriver clears the map and fetches the driver's
                // position, then the next poll is queued 20000 ms later for as long as showDriver
                // stays true; onOrderArrived and onOrderEndView clear the flag and remove the
                // pending message.
                case SHOW_DRIVER:
                    if (showDriver) {
                        showDriver();
                        if (showDriver) {
                            sendEmptyMsgDelayToHandlerByExecutor(SHOW_DRIVER, 20000);
                        }
                    }
                    break;
                // Nearby-car loop. The interval is chosen from carInfos, which still holds the
                // previous request's result because showCar's HTTP reply arrives later: a
                // non-empty list waits 30000 ms, an empty list 15000 ms, and null (no reply yet or
                // an unparsable one) 10000 ms. A SHOW_CAR that reaches this branch after the flag
                // was cleared does nothing.
                case SHOW_CAR:
                    if (showCar) {
                        showCar(true);
                        if (showCar) {
                            if (carInfos != null) {
                                if (carInfos.size() >= 1) {
                                    sendEmptyMsgDelayToHandlerByExecutor(SHOW_CAR, 30000);
                                } else {
                                    sendEmptyMsgDelayToHandlerByExecutor(SHOW_CAR, 15000);
                                }
                            } else {
                                sendEmptyMsgDelayToHandlerByExecutor(SHOW_CAR, 10000);
                            }
                        }
                    }
                    break;
                case CHECK_IN_ORDER:
                    checkInOrder();
                    break;
                // Notice polling: checks now and again every 550000 ms, a little over nine
                // minutes; the first run is scheduled 10000 ms after onCreate.
                case CHECK_NOTICE:
                    checkNotice();
                    sendEmptyMsgDelayToHandlerByExecutor(CHECK_NOTICE, 550000);
                    break;
                case CALL_CAR_AMOUNT:
                    setCallCarAmount();
                    break;
                // Handled the same way as CALL_CAR_AMOUNT: both recompute the price for the
                // current mOrderInfo.
                case DRIVER_HEAD:
                    setCallCarAmount();
                    break;
                case CREATE_ORDER:
                    createOrder();
                    break;
                case SERVICE_TYPE:
                    initServiceType();
                    break;
                // msg.obj must be a MyPayInfo; checkInOrder and the order-finished broadcast both
                // post this code with the pay info they built.
                case ORDER_ARRIVED:
                    MyPayInfo payInfo_arrived = (MyPayInfo) msg.obj;
                    onOrderArrived(true, payInfo_arrived);
                    break;
                case PAY_ORDER:
                    MyPayInfo payInfo_pay = (MyPayInfo) msg.obj;
                    toPay(payInfo_pay);
                    break;
                // msg.obj is the Bundle built by sure for request 13, holding the phone, the typed
                // password and its MD5 hash under these three keys.
                case LOGIN:
                    Bundle bundle_login = (Bundle) msg.obj;
                    String phone = bundle_login.getString("phone");
                    String pwd_edt = bundle_login.getString("pwd_edt");
                    String pwd = bundle_login.getString("pwd");
                    login(phone, pwd_edt, pwd);
                    break;
                case CHECK_MESSAGE:
                    checkMessage();
                    break;
                case CHECK_Join_Activity:
                    checkJoinActivity();
                    break;
            }
        }
    };

    /**
     * Registered in onCreate for connectivity changes, then unregistered and nulled in onDestroy.
     */
    NetReceiver mNetReceiver = new NetReceiver();
    IntentFilter mNetFilter = new IntentFilter();

    MainActivity mActivity;
    private Context mContext;
    private DrawerLayout mDrawerLayout;
    private MyDrawerLayoutListener myDrawerLayoutListener;
    private FragmentManager mFragManager;

    // 菜单页面
    MenuFrag menuFrag;

    // 高德地图
    private MapView mMapView = null;
    // 高德地图AMap
    private AMap aMap = null;
    // 首次进入标记
    private boolean isFirstIn = true;

    // 再按一次退出标记
    private boolean isTwice = false;
    boolean updateLoc;

    // 加载对话框
    ProgressDialog initDialog;

    // 显示城市
    TextView city_actionbar;
    // 城市
    String city = "合肥";

    // 自定义定位小蓝点的MyLocationStyle
    private MyLocationStyle myLocationStyle;
    // 定位图标
    BitmapDescriptor myLocationIcon;

    // 自定义定位监听 的 OnLocationChangedListener
    private OnLocationChangedListener mListener;
    // 定位AMapLocationClient
    private AMapLocationClient mLocationClient = null;
    // 定位选项设置
    private AMapLocationClientOption mLocationOption = null;
    //高德定位
    AMapLocation mAMapLocation;
    // 修改后高德定位
    public MyAMapLocation myAMapLocation;

    // 方向定位
    private MyOrientationListener myOrientationListener;
    // X轴旋转角度
    private float mCurrentX;

    // 显示信息 TextView
    private TextView myPosition, myDestination;
    // 地图中心TextView
    private TextView positon;
    // 到达时间TextView
    private TextView timeOfReach;
    // 出发时间TextView
    private TextView timeToGo;
    // 地图移动监听
    private MyCameraChangeListener myCameraChangeListener;

    /**
     * Coordinates of the newest successful location update, written in onLocationChanged and sent
     * by the UPDATE_LOCATION upload.
     */
    LatLng updateLocLatlng;
    // 出发地位置
    private LatLng startLat;
    // 目的地位置
    private LatLng endLat;
    /**
     * Map centre reported by the camera listener's getLatlng callback.
     */
    LatLng centerOfMap;
    double length;

    // 规划路线
    private RouteSearch mRouteSearch;
    /**
     * Last driving route returned by the route search; its duration and distance are copied into
     * mOrderInfo before the price request.
     */
    private DrivePath mDrivePath;
    private MyRouteSearchListener myRouteSearchListener;

    // 定位 ImageBtn
    private ImageButton myLocation;

    // 选择类型的HorizontalScrollView
    private HorizontalScrollView type_scrollView;
    // 动画布局（主要是组件参加动画）
    private LayoutTransition transition;

    // 非进行中状态view
    private LinearLayout ly_centerOfMap, route, lyOfTime, textInCenter, ly_horizontal_scroll;
    // 确定按钮
    TextView tv_confirm;
    // 订单详情是否收起
    private boolean orderDetailCollapsed;
    // 主View
    private RelativeLayout rl_main;
    // 定位布局
    private RelativeLayout rl_location_main;
    //actionbar
    RelativeLayout relative_actionbar;
    /**
     * msg_actionbar carries the unread-message BadgeView as its tag, set by checkMessage and read
     * by onClick to hide the badge.
     */
    ImageButton head_actionbar, msg_actionbar;
    //选择类型布局主View
    LinearLayout rl_order_type;
    // 单独的类型选择框
    ListView lv_type;
    // 总的显示类型和时间View
    private View view_ly_type;

    // 总类型View
    LinearLayout ly_orderType;
    // 确认动画布局
    RelativeLayout rl_confirm;

    // 公告布局
    private LinearLayout ly_notice;
    // 公告内容
    private TextView tv_notice;
    // 时间选择
    private ImageButton showTime, hideTime;
    // 地图标志
    private View view_center;
    // 下单服务品牌
    MyOrderType mOrderType;
    // 选择的下单服务品牌
    MyOrderType.OrderType mChooseOrderType;

    // 快车部分
    View kuaiCheView;
    /**
     * Created together with kuaiCheView in setKuaiCheView; they show the 拼车 and 不拼车 prices and
     * switch mOrderInfo's sub-type between "1" and "0".
     */
    TextView tv_kuaiche_pinChe, tv_kuaiche_buPinChe;

    // 专车
    View zhuanCheView;
    /**
     * Image views of the three 专车 grades, created together with zhuanCheView and filled from the
     * selected or unselected bitmaps below.
     */
    ImageView img_zhuanChe_shuShi, img_zhuanChe_haoHua, img_zhuanChe_shangWu;
    /**
     * Loaded lazily by initZhuanCheBitmap, which decodes a drawable only when its field is null,
     * so later price refreshes reuse the same bitmaps.
     */
    Bitmap shuShiSelectedIcon, haoHuaSelectedIcon, shangWuSelectedIcon;
    Bitmap shuShiUnselectedIcon, haoHuaUnselectedIcon, shangWuUnselectedIcon;
    TextView tv_zhuanChe_amount;

    // 优惠券
    int couponId;

    // 我的优惠券
    MyCouponInfo myCouponInfo;

    // 代驾
    View daiJiaView;
    TextView tv_daiJia_amount;

    // 出租车
    View taxiView;
    TextView tv_taxi_amount;


    // 订单进行中布局
    LinearLayout ly_order_info;
    LinearLayout ly_order_top, rl_order_info;
    RoundImageView img_order_top_head, img_order_info_head;
    TextView tv_driver_name, tv_order_info_name, tv_color_brand_model, tv_order_info_plateNo;
    ImageView img_order_top_arr, img_driver_phone;


    // 价格明细
    TextView tv_detail_amount;

    // 目的地标志
    BitmapDescriptor mDestinationMarker;

    // 服务器信息
    MyHttpHelper myHttpHelper;
    // 客户信息
    Client client;

    // 订单信息
    MyOrderInfo mOrderInfo;
    // 司机信息
    MyOrderDriver mOrderDriver;

    // 支付信息
    MyPayInfo mPayInfo;

    // 订单Dialog
    MyCreateOrderDialog createOrderDialog;
    // 司机标记Bitmap
    Bitmap driverBitmapIcon;
    // 司机标记Icon
    BitmapDescriptor driverIcon;
    // 司机标记Marker
    Marker mDriverMarker;
    // 车辆标记Bitmap
    Bitmap daiJiaBitmapIcon, zhuanCheBitmapIcon, kuaiCheBitmapIcon, taxiBitmapIcon;
    // 车辆标记Icon
    BitmapDescriptor daiJiaIcon, zhuanCheIcon, kuaiCheIcon, taxiIcon;
    // 车辆标记
    List<Marker> carMarks;
    // 车辆信息
    private List<CarInfo> carInfos;
    // 消息Receiver
    OrderMessageReceiver orderMessageReceiver;

    // 对话框
    MyDialogUtils mDialogUtils;
    /**
     * Loop guards for SHOW_CAR and SHOW_DRIVER: the handler checks the flag both before running
     * and before rescheduling, so setting it false ends the loop even when a message is already
     * queued.
     */
    boolean showCar;
    boolean showDriver;

    // 控制司机线路
    boolean showOrderRoute;
    // 进行行程
    boolean inOrder;

    // 公告时间
    private String notice_time;
    /**
     * Latest notice list from checkNotice; element 0 is shown in the banner and its url is opened
     * when the banner is tapped.
     */
    List<MyNoticeInfo> myNoticeInfos;

    /**
     * Used to start MyWebSocketService in onCreate and reused in onDestroy to stop it.
     */
    public Intent mServiceIntents;

    MyProgressDialog myProgressDialog;
    ProgressDialog mProgressDialog;



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 14 and 15 are handled alike and only the first result is read: a granted
        // permission runs the ad download at once, while a denial or an empty result array does
        // nothing.
        if ((requestCode == 14 || requestCode == 15)
                && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            download();
        }
    }

    // 程序启动入口
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: setUpMap must run before the listeners that need aMap, initView
        // must precede setMyCameraChangeListenerListener because that listener writes into
        // myPosition, and initOrder must precede the SERVICE_TYPE message because
        // setServiceTypeAnyway stores the default type in mOrderInfo.
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        mActivity = this;
        mContext = this;

        isFirstIn = true;

        // Loading dialog the user may cancel; the CENTER_TO_MYLOCATION branch dismisses it after
        // the first location update.
        initDialog = ProgressDialog.show(mContext,null,"加载中...");
        if (notNull(initDialog)) {
            initDialog.setCancelable(true);
        }

        // 地图显示
        setUpMap(savedInstanceState);
        // initActionBar
        initActionBar();
        // 初始化Http
        initHttp();
        //注册订单消息广播
        registerMessageReceiver();
        //注册网络状态监听
        mNetFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetReceiver,mNetFilter);
        // 初始化权限
        permissionLocation();
        // 检测GPS是否开启
        checkOpenGps();
        initView();
        initMsg();
        initOrder();
        // Posted through the executor, so the service types are built on a later main-thread turn,
        // after onCreate has finished wiring the views.
        sendEmptyMsgToHandlerByExecutor(SERVICE_TYPE);

        mServiceIntents = new Intent(mContext,MyWebSocketService.class);
        startService(mServiceIntents);
        setMyCameraChangeListenerListener();
        setMyRouteSearchListener();
        // Staggered startup checks: order status at 2 s, joinable activities at 8 s, notices at 10
        // s, messages at 13 s and app update at 30 s, so the requests go out one after another
        // rather than together.
        sendEmptyMsgDelayToHandlerByExecutor(CHECK_IN_ORDER,2000);
        sendEmptyMsgDelayToHandlerByExecutor(CHECK_NOTICE,10000);
        sendEmptyMsgDelayToHandlerByExecutor(CHECK_MESSAGE,13000);
        sendEmptyMsgDelayToHandlerByExecutor(CHECK_Join_Activity,8000);
        sendEmptyMsgDelayToHandlerByExecutor(UPDATE_APP,30000);

        speak("");
    }

    /**
     * Empty body without a super call, so nothing is written to outState and the MapView is not
     * asked to save its state either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 加载专车图标
     */
    private void initZhuanCheBitmap() {
        // Decodes each of the six 专车 grade icons only when its field is null, so repeated calls
        // from setZhuanCheView keep using the bitmaps already held.
        if (isNull(shuShiSelectedIcon)) {
            shuShiSelectedIcon = getBitMapFormRes(mContext, R.drawable.img_shushi_selected);
        }
        if (isNull(haoHuaSelectedIcon)) {
            haoHuaSelectedIcon = getBitMapFormRes(mContext, R.drawable.img_haohua_selected);
        }
        if (isNull(shangWuSelectedIcon)) {
            shangWuSelectedIcon = getBitMapFormRes(mContext, R.drawable.img_shangwu_selected);
        }
        if (isNull(shuShiUnselectedIcon)) {
            shuShiUnselectedIcon = getBitMapFormRes(mContext, R.drawable.img_shushi_unselected);
        }
        if (isNull(haoHuaUnselectedIcon)) {
            haoHuaUnselectedIcon = getBitMapFormRes(mContext, R.drawable.img_haohua_unselected);
        }
        if (isNull(shangWuUnselectedIcon)) {
            shangWuUnselectedIcon = getBitMapFormRes(mContext, R.drawable.img_shangwu_unselected);
        }
    }

    /**
     * 释放专车图标
     */
    private void recycleZhuanCheBitmap() {
        if (notNull(shuShiSelectedIcon) && shuShiSelectedIcon.isRecycled()) {
            shuShiSelectedIcon.recycle();
        }
        if (notNull(haoHuaSelectedIcon) && haoHuaSelectedIcon.isRecycled()) {
            haoHuaSelectedIcon.recycle();
        }
        if (notNull(shangWuSelectedIcon) && shangWuSelectedIcon.isRecycled()) {
            shangWuSelectedIcon.recycle();
        }
        if (notNull(shuShiUnselectedIcon) && shuShiUnselectedIcon.isRecycled()) {
            shuShiUnselectedIcon.recycle();
        }
        if (notNull(haoHuaUnselectedIcon) && haoHuaUnselectedIcon.isRecycled()) {
            haoHuaUnselectedIcon.recycle();
        }
        if (notNull(shangWuUnselectedIcon) && shangWuUnselectedIcon.isRecycled()) {
            shangWuUnselectedIcon.recycle();
        }
    }

    /**
     * 将发送MSG执行方法加入服务
     *
     * @param what
     */
    private void sendEmptyMsgToHandlerByExecutor(final int what) {
        // Hops through threadPool before posting, so a call from the main thread returns at once
        // and the handler branch runs on a later looper turn instead of inline.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                mainHandler.sendEmptyMessage(what);
            }
        });
    }

    /**
     * 将延迟发送MSG执行方法加入服务
     *
     * @param what
     */
    private void sendEmptyMsgDelayToHandlerByExecutor(final int what, final long delayMillis) {
        // The delay is measured from when the pool task runs, normally just after this call; the
        // handler then runs the branch on the main thread.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                mainHandler.sendEmptyMessageDelayed(what, delayMillis);
            }
        });
    }

    /**
     * 将MSG执行方法加入服务
     *
     * @param what
     */
    private void sendMsgToHandlerByExecutor(final int what, final Object object) {
        // obtainMessage takes a Message from the shared pool; what and obj are filled before
        // sending so the handler branch can cast obj to the type it expects.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Message message = mainHandler.obtainMessage();
                message.what = what;
                message.obj = object;
                mainHandler.sendMessage(message);
            }
        });
    }

    /**
     * 将延迟发送MSG执行方法加入服务
     *
     * @param what
     */
    private void sendMsgDelayToHandlerByExecutor(final int what, final Object object, final long delayMillis) {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Message message = mainHandler.obtainMessage();
                message.what = what;
                message.obj = object;
                mainHandler.sendMessageDelayed(message, delayMillis);
            }
        });
    }

    /**
     * 初始化Http
     */
    private void initHttp() {
        // Creates the helper that builds request params and parses responses; mainHandler
        // recreates it if it is null.
        myHttpHelper = new MyHttpHelper(mContext);
    }

    /**
     * Fetches the notice list and shows the first notice in a banner when it is new. Trace: on the
     * first reply notice_time is null, so its create time is stored and the banner shown; a later
     * poll with the same create time hides the banner and returns; a different create time
     * replaces notice_time and shows the new notice. A null or empty list hides the banner.
     */
    private void checkNotice() {
        MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/notice", new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "onFailure:checkNotice： " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "onSuccess:checkNotice： " + responseString);

                myNoticeInfos = myHttpHelper.getNoticesByJson(responseString, null);
                // Banner views are looked up lazily on the first reply; tv_notice is bound inside
                // this branch together with the click handler that opens the notice url.
                if (isNull(ly_notice)) {
                    ly_notice = (LinearLayout) findViewById(R.id.ly_notice);
                    ly_notice.setVisibility(View.GONE);
                    if (isNull(tv_notice)) {
                        tv_notice = (TextView) findViewById(R.id.tv_notice);
                        tv_notice.setHorizontallyScrolling(true);
                        tv_notice.setOnClickListener(MainActivity.this);
                    }
                }
                if (myNoticeInfos != null && myNoticeInfos.size() != 0) {
                    String createTime = myNoticeInfos.get(0).getCreate_time();
                    if (notice_time == null) {
                        notice_time = createTime;
                    } else {
                        if (notice_time.equalsIgnoreCase(myNoticeInfos.get(0).getCreate_time())) {
                            ly_notice.setVisibility(View.GONE);
                            return;
                        } else {
                            notice_time = createTime;
                        }
                    }
                    ly_notice.setVisibility(View.VISIBLE);
                    tv_notice.setText(myNoticeInfos.get(0).getTitle() + ":" + myNoticeInfos.get(0).getContent());
                } else {
                    ly_notice.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs once, 13 s after onCreate. A badge is put on the message button at the first entry
     * whose read flag equals "0" ignoring case, and the method returns there, so several unread
     * entries still produce one badge.
     */
    private void checkMessage() {
        MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/message", new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "onFailure:checkMessage： " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "onSuccess:checkMessage： " + responseString);

                List<MyNoticeInfo> myMessageInfos = myHttpHelper.getNoticesByJson(responseString, null);
                if (myMessageInfos != null && myMessageInfos.size() > 0) {
                    for (MyNoticeInfo myMessageInfo : myMessageInfos) {
                        if (myMessageInfo.getRead_flag().equalsIgnoreCase("0")) {
                            BadgeView badgeView = new BadgeView(mContext, msg_actionbar);
                            badgeView.setWidthHeight(18);
                            badgeView.setBadgePosition(2);
                            badgeView.setBadgeMargin(0, 0);
                            msg_actionbar.setTag(badgeView);
                            badgeView.show();
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches activities the member can join and hands each non-null entry to its own
     * MyJoinActivityDialog with request code 310; when the user confirms, the award is claimed
     * with a POST carrying the activity id, and a toast appears if the reply text contains "OK".
     */
    private void checkJoinActivity() {
        MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/member/joinActivity", new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i(TAG, "onFailure: myJoinActivityDialog" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i(TAG, "onSuccess:myJoinActivityDialog: " + responseString);

                List<MyJoinActivityInfo> myJoinActivityInfos = myHttpHelper.getJoinActivityInfoByJson(responseString, mActivity);
                if (myJoinActivityInfos != null && myJoinActivityInfos.size() > 0) {
                    for (int j = 0; j < myJoinActivityInfos.size(); j++) {
                        final MyJoinActivityInfo myJoinActivityInfo = myJoinActivityInfos.get(j);
                        if (myJoinActivityInfo != null) {
                            final MyJoinActivityDialog myJoinActivityDialog = new MyJoinActivityDialog(mContext);
                            myJoinActivityDialog.confirmJoinActivityInfo(myJoinActivityInfo, 310, new MyJoinActivityDialog.MyJoinActivityInterface() {
                                @Override
                                public void joinActivityConfirm(int requestCode, Object object) {
                                    // The dialog echoes the request code; only 310 is acted on,
                                    // and the dialog is dismissed whether or not the user
                                    // confirmed.
                                    if (requestCode == 310) {
                                        boolean confirm = (Boolean) object;
                                        myJoinActivityDialog.dismiss();
                                        if (confirm && myJoinActivityInfo != null) {
                                            RequestParams params = myHttpHelper.getJoinActivityParams(myJoinActivityInfo.getId());
                                            MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/member/award", params, new MyTextHttpResponseHandler() {
                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                                    super.onFailure(statusCode, headers, responseString, throwable);
                                                }

                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                                    super.onSuccess(statusCode, headers, responseString);
                                                    Log.i(TAG, "onSuccess: getJoinActivityParams:" + responseString);
                                                    if (responseString != null && responseString.contains("OK")) {
                                                        MyToastDialog.show(mContext, "领取成功，可在我的钱包查看!");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Restores the screen from the server's record of the current order; runs at startup and 2 s
     * after a successful payment. Status 1 reopens the waiting-for-driver dialog, 2, 3 and 7 show
     * the in-order panel, and 4 builds a MyPayInfo and posts ORDER_ARRIVED to start payment; any
     * other status, or a null driver result, leaves the booking screen as it is.
     */
    private void checkInOrder() {
        MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/member/getOrder", new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "onFailure:getMyOrderDriverInfo： " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "onSuccess:getMyOrderDriverInfo: " + responseString);

                mOrderDriver = myHttpHelper.getMyOrderDriverInfo(responseString, mActivity);
                if (mOrderDriver != null) {
                    int orderStatus = mOrderDriver.getOrderStatus();
                    if (orderStatus == 1) {
                        // 等待司机接单
                        mOrderInfo.setOrderId(mOrderDriver.getOrderId() + "");
                        onOrderCreated(true);
                    } else if (orderStatus > 1 && orderStatus < 4) {
                        // 司机已接单，显示订单界面
                        onOrderpickUp(true);
                    } else if (orderStatus == 4) {
                        // Kept in the mPayInfo field as well as posted, because the coupon result
                        // in onActivityResult reads the field to open the pay-channel dialog.
                        mPayInfo = new MyPayInfo(mOrderDriver.getOrderId(), mOrderDriver.getPayChannel(), mOrderDriver.getRealPay());
                        mPayInfo.setNo(mOrderDriver.getNo());
                        if (mPayInfo != null) {
                            sendMsgToHandlerByExecutor(ORDER_ARRIVED, mPayInfo);
                        }
                    } else if (orderStatus == 7) {
                        onOrderpickUp(true);
                    }
                }
            }


        });
    }

    private void initActionBar() {
        relative_actionbar = (RelativeLayout) findViewById(R.id.relative_actionbar);
        head_actionbar = (ImageButton) findViewById(R.id.head_actionbar);
        msg_actionbar = (ImageButton) findViewById(R.id.msg_actionbar);
        city_actionbar = (TextView) findViewById(R.id.city_actionbar);
        head_actionbar.setOnClickListener(this);
        msg_actionbar.setOnClickListener(this);
    }

    /**
     * Creates the route search and connects its driving-route result to mOrderInfo: the city code
     * comes from the last location (or "" without one), the duration is stored in whole minutes,
     * the distance is converted by AMapUtil.getKiloLength, and a price request is posted. lv_type
     * is re-enabled here because a service-type tap disables it before starting the search.
     */
    private void setMyRouteSearchListener() {
        mRouteSearch = new RouteSearch(mContext);
        myRouteSearchListener = new MyRouteSearchListener(aMap, mContext);

        mRouteSearch.setRouteSearchListener(myRouteSearchListener);
        myRouteSearchListener.setDrivePathListener(new MyRouteSearchListener.MyDrivePathListener() {
            @Override
            public void getDrivePath(DrivePath drivePath) {
                mDrivePath = drivePath;
                String adCode = "";
                if (mAMapLocation != null && mAMapLocation.getAdCode() != null && notEmpty(mAMapLocation.getAdCode())) {
                    adCode = mAMapLocation.getAdCode();
                }
                mOrderInfo.setCityCode(adCode);
                if (mDrivePath != null) {
                    // The cast binds to the duration before the division, so this is integer
                    // division: a duration of 1530 s gives 1530 / 60 = 25, stored as "25".
                    mOrderInfo.setTime((int) drivePath.getDuration() / 60 + "");
                    mOrderInfo.setDistance(AMapUtil.getKiloLength(drivePath.getDistance()));
                    sendEmptyMsgToHandlerByExecutor(CALL_CAR_AMOUNT);
                }
                lv_type.setEnabled(true);
            }
        });
    }

    /**
     * Requests the fare for the current route and type; a missing city code is filled from the
     * last location first. A null parsed amount hides the price panel and clears the stored
     * amount; otherwise the panel for the chosen type is built and nearby cars are refreshed. A
     * failed request shows a toast and hides the panel.
     */
    private void setCallCarAmount() {
        if (TextUtils.isEmpty(mOrderInfo.getCityCode())) {
            if (mAMapLocation != null && mAMapLocation.getAdCode() != null && notEmpty(mAMapLocation.getAdCode())) {
                mOrderInfo.setCityCode(mAMapLocation.getAdCode());
            }
        }
        RequestParams params = myHttpHelper.getCalAmountParams(mOrderInfo);
        MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/order/calamount", params, new MyProgTextHttpResponseHandler(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "onSuccess:getOrderAmountByJson: " + responseString);

                List<MyOrderAmount> mOrderAmount = myHttpHelper.getOrderAmountByJson(responseString, mActivity);

                if (mOrderAmount == null) {
                    hideAmountView();
                    mOrderInfo.setMyOrderAmount(null);
                } else {
                    setOrderTypeView(mOrderAmount);
                    showCar(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyToastDialog.show(mContext, "暂未获取到价格信息");
                hideAmountView();

            }
        });
    }

    //------------------------大头针--------------//
    private void setMyCameraChangeListenerListener() {
        // Keeps the start-point label in step with the map centre: the camera listener
        // reverse-geocodes the centre and reports back here. Picking a start or destination in
        // onActivityResult turns setChangeText off, so dragging the map no longer overwrites the
        // chosen point; setMyPositionInfo and the first back press turn it on again.
        myCameraChangeListener = new MyCameraChangeListener(myPosition, mContext);
        aMap.setOnCameraChangeListener(myCameraChangeListener);
        myCameraChangeListener.setChangeText(true);
        myCameraChangeListener.setGeoCodeResultListener(new MyCameraChangeListener.GeoCodeResulutListener() {
            @Override
            public void getReverseGeoCodeResult(RegeocodeResult regeocodeResult) {
                // Stops when the result, its address or its POI list is missing.
                if (isNull(regeocodeResult, regeocodeResult.getRegeocodeAddress(),
                        regeocodeResult.getRegeocodeAddress().getPois())) {
                    return;
                }
                List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
                // The first POI becomes both the label and mOrderInfo's start point, but only
                // while the label is enabled and text updates are on.
                if (myPosition.isEnabled() && myCameraChangeListener.isChangeText()) {
                    if (pois != null && pois.size() > 0) {
                        mOrderInfo.setmPositionPoiItem(pois.get(0));
                        myPosition.setText(pois.get(0).getTitle());
                    }
                }

                // city, used in the chooser bundles, and the district shown in the action bar
                // change only when the geocoder returns a non-empty value, so an empty reply keeps
                // the old text.
                String city_regeo = regeocodeResult.getRegeocodeAddress().getCity();
                if (city_regeo != null && !city_regeo.equalsIgnoreCase("")) {
                    city = city_regeo;
                }
                String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                if (district != null && !district.equalsIgnoreCase("")) {
                    city_actionbar.setText(district);
                }
            }

            @Override
            public void getLatlng(LatLng center) {
                centerOfMap = center;
            }
        });
    }

    /**
     * 释放Bitmap
     *
     * @param bitmaps
     */
    private void destroyBitMap(Bitmap... bitmaps) {
        // Takes any number of bitmaps and skips the null ones.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }


    //------------------------添加车辆标记--------------//
    private void addCars(List<CarInfo> carInfos) {
        // Redraws the car markers for the selected service type; clear(true) wipes the map while
        // keeping the my-location layer. The icon is chosen by type code: "1" uses icon_zhuanche,
        // "2" icon_daijia, "3" icon_taxi and "4" icon_kuaiche, and each BitmapDescriptor is
        // created once and cached in its field. Without an order type the method returns right
        // after clearing.
        aMap.clear(true);
        if (mOrderInfo == null || mOrderInfo.getOrderType() == null || mOrderInfo.getOrderType().getType() == null) {
            return;
        }
        switch (mOrderInfo.getOrderType().getType()) {
            case "2":
                if (isNull(daiJiaBitmapIcon)) {
                    daiJiaBitmapIcon = getBitMapFormRes(mContext, R.drawable.icon_daijia);
                }
                if (isNull(daiJiaIcon)) {
                    daiJiaIcon = BitmapDescriptorFactory.fromBitmap(daiJiaBitmapIcon);
                }
                break;
            case "3":
                if (isNull(taxiBitmapIcon)) {
                    taxiBitmapIcon = getBitMapFormRes(mContext, R.drawable.icon_taxi);
                }
                if (isNull(taxiIcon)) {
                    taxiIcon = BitmapDescriptorFactory.fromBitmap(taxiBitmapIcon);
                }
                break;
            case "1":
                if (isNull(zhuanCheBitmapIcon)) {
                    zhuanCheBitmapIcon = getBitMapFormRes(mContext, R.drawable.icon_zhuanche);
                }
                if (isNull(zhuanCheIcon)) {
                    zhuanCheIcon = BitmapDescriptorFactory.fromBitmap(zhuanCheBitmapIcon);
                }
                break;
            case "4":
                if (isNull(kuaiCheBitmapIcon)) {
                    kuaiCheBitmapIcon = getBitMapFormRes(mContext, R.drawable.icon_kuaiche);
                }
                if (isNull(kuaiCheIcon)) {
                    kuaiCheIcon = BitmapDescriptorFactory.fromBitmap(kuaiCheBitmapIcon);
                }
                break;
        }
        MarkerOptions options = null;
        // The type does not change inside the loop, so all markers added in one call share the
        // icon chosen for that type.
        for (CarInfo info : carInfos) {
            LatLng latlng = new LatLng(info.getLatitude(), info.getLongitude());
            switch (mOrderInfo.getOrderType().getType()) {
                case "2":
                    options = new MarkerOptions().icon(daiJiaIcon).position(latlng);
                    break;
                case "3":
                    options = new MarkerOptions().icon(taxiIcon).position(latlng);
                    break;
                case "1":
                    options = new MarkerOptions().icon(zhuanCheIcon).position(latlng);
                    break;
                case "4":
                    options = new MarkerOptions().icon(kuaiCheIcon).position(latlng);
                    break;
            }
            Marker marker = aMap.addMarker(options);
            // The angle is fixed at 0.0, so markers are drawn unrotated; the string round trip
            // parses it back to 0.0f.
            double rotateAngle = 0.0;
            marker.setRotateAngle(Float.parseFloat(rotateAngle + ""));
            // The CarInfo is attached to the marker, and the marker is kept in carMarks so
            // clearMarkers can remove it later.
            marker.setObject(info);
            carMarks.add(marker);
        }

    }

    //------------------------服务型司机--------------//
    private void showDriver() {
        // Refreshes the driver marker: the map is cleared first so the previous marker and route
        // disappear, then the driver's latest position is fetched and a new marker added, titled
        // with the driver's name. The snippet joins colour, a dot, brand and model, e.g. "Blue",
        // "Brand" and "M3" give "Blue.BrandM3", and is empty when the colour is empty. A failed
        // request leaves the map cleared.
        if (mOrderDriver != null) {
            aMap.clear();
            RequestParams params = myHttpHelper.getDriverLocationInfoParams(mOrderDriver.getDriverId());
            MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/member/getDriverLocation", params, new MyTextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    MyDriverLocationInfo driverLocationInfo = myHttpHelper.getDriverLocationInfoByJson(responseString, mActivity);

                    if (driverLocationInfo != null) {
                        if (isNull(driverBitmapIcon)) {
                            driverBitmapIcon = getBitMapFormRes(mContext, R.drawable.icon_order_driver);
                        }
                        if (isNull(driverIcon)) {
                            driverIcon = BitmapDescriptorFactory.fromBitmap(driverBitmapIcon);
                        }
                        LatLng latlng = new LatLng(driverLocationInfo.getLatitude(), driverLocationInfo.getLongitude());
                        MarkerOptions options = new MarkerOptions()
                                .title(mOrderDriver.getRealName())
                                .snippet((!mOrderDriver.getCar_color().equalsIgnoreCase("")) ? mOrderDriver.getCar_color() + "." + mOrderDriver.getCar_brand_name() + mOrderDriver.getCar_model() : "")
                                .icon(driverIcon).position(latlng);
                        mDriverMarker = aMap.addMarker(options);
                        mDriverMarker.setObject(driverLocationInfo);
                    }
                }
            });
        }
    }

    /**
     * Shows the info window for the driver marker; returning false lets the map also apply its
     * default marker-click handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mDriverMarker != null && mDriverMarker.equals(marker)) {
            mDriverMarker.showInfoWindow();
        }
        return false;
    }

    /**
     * A tap on the map closes the driver's info window if it is open.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mDriverMarker != null && mDriverMarker.isInfoWindowShown()) {
            mDriverMarker.hideInfoWindow();
        }
    }

    //------------------------UI--------------//
    @TargetApi(16)
    private void initView() {
        // Binds the booking-screen views and their click handlers. One LayoutTransition is shared
        // by the confirm area, type panel, centre text, route row and time row so their visibility
        // changes animate; rl_main gets its own. hidePinChe runs here before myDestination is
        // bound, so its destination reset is skipped, which matters because mOrderInfo does not
        // exist yet.
        transition = new LayoutTransition();

        mFragManager = getFragmentManager();

        //侧滑菜单
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerly);
        myDrawerLayoutListener = new MyDrawerLayoutListener(mDrawerLayout);
        mDrawerLayout.addDrawerListener(myDrawerLayoutListener);

        menuFrag = new MenuFrag();
        // The menu fragment is placed in the left drawer container and added to the back stack;
        // the head button later replaces and shows it before opening the drawer.
        mFragManager.beginTransaction().add(R.id.left_menu, menuFrag, "menuFrag").addToBackStack(null).commit();

        /*--------------------------MAIN VIEW---------------------------*/
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);

        // 中心定位标志层
        ly_centerOfMap = (LinearLayout) findViewById(R.id.ly_centerOfMap);
        // 定位
        rl_location_main = (RelativeLayout) findViewById(R.id.rl_location_main);

        rl_main.setLayoutTransition(new LayoutTransition());
        /*--------------------------确认布局---------------------------*/
        rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
        ly_orderType = (LinearLayout) findViewById(R.id.ly_orderType);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        ly_orderType.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // 设置动画布局
        rl_confirm.setLayoutTransition(transition);
        ly_orderType.setLayoutTransition(transition);

        /*--------------------------HidePinChe---------------------------*/
        hidePinChe();

        /*--------------------------TextInCenter---------------------------*/
        textInCenter = (LinearLayout) findViewById(R.id.textInCenter);
        textInCenter.setLayoutTransition(transition);
        timeOfReach = (TextView) findViewById(R.id.timeOfReach);
        view_center = findViewById(R.id.view_center);
        positon = (TextView) findViewById(R.id.positon);
        /*--------------------------位置目的地---------------------------*/
        route = (LinearLayout) findViewById(R.id.route);
        lyOfTime = (LinearLayout) findViewById(R.id.lyOfTime);

        route.setLayoutTransition(transition);
        lyOfTime.setLayoutTransition(transition);

        myPosition = (TextView) findViewById(R.id.myPosition);
        myDestination = (TextView) findViewById(R.id.myDestination);
        timeToGo = (TextView) findViewById(R.id.timeToGo);
        timeToGo.setOnClickListener(this);

        myPosition.setOnClickListener(this);
        myDestination.setOnClickListener(this);

        showTime = (ImageButton) findViewById(R.id.showTime);
        hideTime = (ImageButton) findViewById(R.id.hideTime);

        showTime.setOnClickListener(this);
        hideTime.setOnClickListener(this);


        /*--------------------------我的位置---------------------------*/
        myLocation = (ImageButton) findViewById(R.id.myLocation);
        myLocation.setOnClickListener(this);

    }

    /**
     * 初始化订单进行中View
     */
    private void initOrderView() {
        // Binds the in-order views on first use; ly_order_info doubles as the marker that this has
        // happened, so later calls do nothing.
        if (ly_order_info == null) {
            ly_order_info = (LinearLayout) findViewById(R.id.ly_order_info);
            // order_top
            ly_order_top = (LinearLayout) findViewById(R.id.ly_order_top);
            img_order_top_head = (RoundImageView) findViewById(R.id.img_order_top_head);
            tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
            img_order_top_arr = (ImageView) findViewById(R.id.img_order_top_arr);
            // order_info
            rl_order_info = (LinearLayout) findViewById(R.id.rl_order_info);
            img_order_info_head = (RoundImageView) findViewById(R.id.img_order_info_head);
            tv_order_info_name = (TextView) findViewById(R.id.tv_order_info_name);
            tv_order_info_plateNo = (TextView) findViewById(R.id.tv_order_info_plateNo);
            tv_color_brand_model = (TextView) findViewById(R.id.tv_color_brand_model);
            img_driver_phone = (ImageView) findViewById(R.id.img_driver_phone);

            // transition is normally set by initView; a new one is made if it is missing so the
            // panel can still animate.
            if (transition == null) {
                transition = new LayoutTransition();
            }
            ly_order_info.setLayoutTransition(transition);
            ly_order_top.setLayoutTransition(transition);

            setOrderViewListener();
        }
    }

    private void setOrderViewListener() {
        // order_top
        ly_order_top.setOnClickListener(MainActivity.this);
        // order_info
        img_driver_phone.setOnClickListener(MainActivity.this);
    }

    /**
     * true hides the detail row, avatar and name and shows the up arrow; false restores them with
     * the down arrow. The ly_order_top click flips orderDetailCollapsed and passes it here.
     */
    @TargetApi(16)
    private void collapseOrderDetail(boolean collapse) {
        if (collapse) {
            rl_order_info.setVisibility(View.GONE);
            img_order_top_head.setVisibility(View.GONE);
            tv_driver_name.setVisibility(View.GONE);
            img_order_top_arr.setBackgroundResource(R.mipmap.arr_up_gray);
        } else {
            rl_order_info.setVisibility(View.VISIBLE);
            img_order_top_head.setVisibility(View.VISIBLE);
            tv_driver_name.setVisibility(View.VISIBLE);
            img_order_top_arr.setBackgroundResource(R.mipmap.arr_down_gray);
        }
    }

    /**
     * Fills the in-order panel from the driver record. The plate and the colour/brand/model line
     * are both written only when the plate string is non-empty; the avatar is downloaded only when
     * a portrait path exists.
     */
    private void setOrderViewInfo(MyOrderDriver orderDriver) {
        if (!isNull(orderDriver)) {
            tv_driver_name.setText(orderDriver.getRealName());
            tv_order_info_name.setText(orderDriver.getRealName());
            if (!orderDriver.getCar_plate_no().equals("")) {
                tv_order_info_plateNo.setText(orderDriver.getCar_plate_no());
            }
            if (!orderDriver.getCar_plate_no().equals("")) {
                // Same format as the driver marker snippet: colour, a dot, then brand and model
                // joined directly.
                tv_color_brand_model.setText(orderDriver.getCar_color() + "." + orderDriver.getCar_brand_name() + orderDriver.getCar_model());
            }
            if (notEmpty(orderDriver.getHeadPortrait())) {
                setDriverHead(orderDriver.getHeadPortrait());
            }
        }
    }

    /**
     * Downloads the avatar from the server base address plus the given path and sets it on both
     * avatar views. Bytes BitmapFactory cannot decode give null, so the views keep their previous
     * image; a failed download is ignored.
     */
    private void setDriverHead(String head) {
        MyAsyncHttpUtils.get("http://203.0.113.10:8081/" + head, new MyBinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                InputStream is = new ByteArrayInputStream(responseBytes);
                Bitmap head = BitmapFactory.decodeStream(is);
                if (head != null) {
                    img_order_top_head.setImageBitmap(head);
                    img_order_info_head.setImageBitmap(head);
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (head != null && head.isRecycled()) {
                        head.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {

            }
        });

    }

    /**
     * 初始化下单服务类型
     */
    @TargetApi(23)
    private void initServiceType() {
        // Loads the service types when none are held. The bundled service_type.json is parsed
        // first; the network is asked only when that parse leaves mOrderType null. On network
        // failure the asset is parsed again, so the asset is the fallback in both paths.
        if (mOrderType == null) {
            String serviceTypeStr = getFromAssets("service_type.json");
            setServiceTypeAnyway(serviceTypeStr);
            if (mOrderType == null) {
                MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/service/type", new MyProgTextHttpResponseHandler(mActivity) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        String fromAssets = getFromAssets("service_type.json");
                        setServiceTypeAnyway(fromAssets);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // A null body is replaced with the bundled asset text before parsing.
                        String serviceTypeJson = (isNull(responseString)) ? getFromAssets("service_type.json") : responseString;
                        setServiceTypeAnyway(serviceTypeJson);
                    }
                });
            }
        }
    }


    /**
     * 类型准备完成之后设置
     */
    private void setServiceTypeAnyway(String serviceTypeJson) {
        // Parses the type JSON and, on success, builds a horizontal strip with one chip per type
        // in list order, placed in lv_type as a header. The default selection is index 2 when more
        // than two types exist, else index 0: four types select the third chip, two types the
        // first. getChildAt(choosed) depends on the chips being added in the same order as the
        // list.
        mOrderType = myHttpHelper.getOrderTypeByJson(serviceTypeJson, mActivity);
        if (mOrderType != null && mOrderType != null) {
            rl_order_type = (LinearLayout) findViewById(R.id.rl_order_type);
            lv_type = (ListView) findViewById(R.id.lv_type);

            view_ly_type = LayoutInflater.from(mContext).inflate(R.layout.item_type_layout, null);
            type_scrollView = (HorizontalScrollView) view_ly_type.findViewById(R.id.type_scrollView);
            ly_horizontal_scroll = (LinearLayout) view_ly_type.findViewById(R.id.ly_horizontal_scroll);
            for (int i = 0; i < mOrderType.getOrderTypes().size(); i++) {

                final MyOrderType.OrderType orderType = mOrderType.getOrderTypes().get(i);

                final View view_type_detail = LayoutInflater.from(mContext).inflate(R.layout.item_type_detail, null);
                TextView tv_type = (TextView) view_type_detail.findViewById(R.id.tv_type);
                tv_type.setText(orderType.getName());

                // Selecting a type disables lv_type, greys out all chips and stores the type in
                // mOrderInfo. With no destination the price panel is hidden, nearby cars refreshed
                // and the list re-enabled. With a destination but no start it re-enables and
                // returns before highlighting the chip. With both, a non-empty destination label
                // starts a route search whose result posts the price request and re-enables the
                // list.
                view_type_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lv_type.setEnabled(false);
                        for (int j = 0; j < ly_horizontal_scroll.getChildCount(); j++) {
                            ly_horizontal_scroll.getChildAt(j).setBackgroundResource(R.drawable.bg_shape_type_unselected);
                        }
                        mChooseOrderType = orderType;
                        mOrderInfo.setOrderType(mChooseOrderType);
                        if (mOrderInfo.getmDestinationPoiItem() == null) {
                            hidePinChe();
                            showCar(true);
                            lv_type.setEnabled(true);
                        } else {
                            if (mOrderInfo.getmPositionPoiItem() == null) {
                                lv_type.setEnabled(true);
                                return;
                            } else {
                                if (!myDestination.getText().toString().equals("")) {
                                    // 路线规划完成后计算费用
                                    routeSearch(false);
                                }
                            }
                        }
                        view_type_detail.setBackgroundResource(R.drawable.bg_shape_type_selected);
                    }
                });
                ly_horizontal_scroll.addView(view_type_detail);
            }

            int choosed = 0;
            if (mOrderType.getOrderTypes().size() > 2) {
                choosed = 2;
            }
            mChooseOrderType = mOrderType.getOrderTypes().get(choosed);
            mOrderInfo.setOrderType(mChooseOrderType);
            ly_horizontal_scroll.getChildAt(choosed).setBackgroundResource(R.drawable.bg_shape_type_selected);

            // The header is added before setAdapter; the adapter is backed by an empty list, so
            // lv_type shows just the chip strip.
            lv_type.addHeaderView(view_ly_type);

            ArrayList<String> arrayList = new ArrayList<String>();
            ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, R.layout.item_type_list, R.id.textView1, arrayList);
            lv_type.setAdapter(arrayAdapter);
        }
    }

    /**
     * 初始化信息
     */
    private void initMsg() {
        // Fetches the member profile when none is held; a failed request leaves client null, and
        // updateAdcode repeats the fetch later. carMarks must exist before addCars or clearMarkers
        // run.
        if (client == null) {
            MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/member", new MyTextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    client = myHttpHelper.getClientInfoByJson(responseString, mActivity);
                }
            });
        }

        mDialogUtils = new MyDialogUtils(mContext);
        carMarks = new ArrayList<Marker>();
    }

    private void initOrder() {
        // Fresh order state for the booking screen; onOrderEndView builds the same object again to
        // reset after an order.
        mOrderInfo = new MyOrderInfo("现在", null, "", 0.0, null, null);
    }

    /**
     * 地图相关
     */
    private void setUpMap(Bundle savedInstanceState) {
        // mMapView.onCreate must be called before getMap. Zoom, compass, rotation and scale
        // controls are turned off, the accuracy circle is drawn fully transparent (alpha 0), and
        // this activity becomes the location source, so enabling the my-location layer makes the
        // map call activate.
        mMapView = (MapView) findViewById(R.id.map);

        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.animateCamera(CameraUpdateFactory.zoomTo(17), 1000, null);

        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//缩放
        mUiSettings.setCompassEnabled(false);// 指南针
        mUiSettings.setRotateGesturesEnabled(false);//旋转
        mUiSettings.setScaleControlsEnabled(false);

        myLocationStyle = new MyLocationStyle();
        if (isNull(myLocationIcon)) {
            myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked);
        }

        myLocationStyle.myLocationIcon(myLocationIcon);

        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);

        //自定义方向监听
        myOrientationListener = new MyOrientationListener(MyApp.getInstance());
        // The heading is kept in mCurrentX, which rotates the location icon on each update and is
        // uploaded with the position.
        myOrientationListener.setmOnOritationListener(new MyOrientationListener.OnOritationListener() {
            @Override
            public void onOritationChanged(float x) {
                mCurrentX = x;
            }
        });
    }

    /**
     * Handles each location update from the client; error code 0 means success and other updates
     * are ignored. A good update is forwarded to the map, posted as sticky EventBus events for
     * other screens, and merged into mAMapLocation, which keeps its last address and POI name when
     * a new update lacks them while its coordinates are overwritten. The first good update also
     * starts the timed startup chain.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
                EventBus.getDefault().postSticky(aMapLocation);
                // 设置方向
                aMap.setMyLocationRotateAngle(mCurrentX);
                // 用于上传实时位置
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                updateLocLatlng = new LatLng(latitude, longitude);

                // mAMapLocation is replaced by the new update when it is null or when notEmpty
                // accepts the update's address, POI name and ad code; otherwise the old object is
                // kept and patched field by field below.
                if (mAMapLocation == null || notEmpty(aMapLocation.getAddress(), aMapLocation.getPoiName(), aMapLocation.getAdCode())) {
                    mAMapLocation = aMapLocation;
                }
                if (notEmpty(aMapLocation.getAddress())) {
                    mAMapLocation.setAddress(aMapLocation.getAddress());
                }
                if (notEmpty(aMapLocation.getPoiName())) {
                    mAMapLocation.setPoiName(aMapLocation.getPoiName());
                }
                // The ad code is cleared to "" when the new update has none, so an old code is not
                // kept with new coordinates.
                if (notEmpty(aMapLocation.getAdCode())) {
                    mAMapLocation.setAdCode(aMapLocation.getAdCode());
                } else {
                    mAMapLocation.setAdCode("");
                }
                mAMapLocation.setLatitude(aMapLocation.getLatitude());
                mAMapLocation.setLongitude(aMapLocation.getLongitude());
                // Second sticky event, wrapping the raw location in an AMapLocationBean tagged
                // 400.
                EventBus.getDefault().postSticky(new AMapLocationBean(400, aMapLocation));
                // myAMapLocation is rebuilt only when notEmpty accepts the country, province,
                // city, district, address and ad code; otherwise the previous one stays.
                if (notEmpty(aMapLocation.getCountry(), aMapLocation.getProvince(),
                        aMapLocation.getCity(), aMapLocation.getDistrict(),
                        aMapLocation.getAddress(), aMapLocation.getAdCode())) {
                    myAMapLocation = new MyAMapLocation(aMapLocation.getCountry(),
                            aMapLocation.getProvince(), aMapLocation.getCity(),
                            aMapLocation.getDistrict(), aMapLocation.getAddress(),
                            aMapLocation.getAdCode());
                }
                if (notEmpty(aMapLocation.getCity())) {
                    city = aMapLocation.getCity();
                }
                // The action-bar label is filled from the location only while it is empty; the
                // reverse geocoder later overwrites it with the district of the map centre.
                if (isEmpty(city_actionbar.getText().toString())) {
                    if (notEmpty(aMapLocation.getDistrict())) {
                        city_actionbar.setText(aMapLocation.getDistrict());
                    } else {
                        city_actionbar.setText(city);
                    }
                }

                // First good update only: sets the start point, records startLat, uploads the
                // position at once and queues the startup chain (ad-code update at 2 s, centring
                // at 3 s, ad download at 5 s, nearby cars at 8 s), and stores the ad code under
                // "adBeanAdcode" in the "user" preferences. isFirstIn is cleared last.
                if (isFirstIn) {
                    mAMapLocation = aMapLocation;
                    setMyPositionInfo();
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(17), 1000, null);
                    // 出发地位置纬度
                    double startLatitude = mAMapLocation.getLatitude();
                    double startLongitude = mAMapLocation.getLongitude();
                    startLat = new LatLng(startLatitude, startLongitude);

                    updateLoc = true;//更新定位信息
                    sendEmptyMsgToHandlerByExecutor(UPDATE_LOCATION);
                    sendEmptyMsgDelayToHandlerByExecutor(CENTER_TO_MYLOCATION, 3000);

                    sendEmptyMsgDelayToHandlerByExecutor(UPDATE_ADCODE, 2000);
                    sendEmptyMsgDelayToHandlerByExecutor(DOWNLOAD_AD, 5000);
                    showCar = true;
                    sendEmptyMsgDelayToHandlerByExecutor(SHOW_CAR, 8000);

                    SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                    preferences.edit()
                            .putString("adBeanAdcode", aMapLocation.getAdCode())
                            .apply();

                    isFirstIn = false;
                }
            }
        }
    }

    /**
     * Uses the last location as the start point: the label gets the POI name and mOrderInfo gets a
     * PoiItem with id "1" built from its coordinates, POI name and address. Map text updates are
     * switched back on.
     */
    private void setMyPositionInfo() {
        if (mAMapLocation != null) {
            myPosition.setText(mAMapLocation.getPoiName());
            mOrderInfo.setmPositionPoiItem(new PoiItem("1",
                    new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude())
                    , mAMapLocation.getPoiName(), mAMapLocation.getAddress()));
            myCameraChangeListener.setChangeText(true);
        }
    }

    /**
     * Stops the nearby-car loop: clears the flag, removes a queued SHOW_CAR and removes the car
     * markers and ETA text. A SHOW_CAR still waiting in the executor is posted afterwards but
     * finds showCar false and does nothing.
     */
    private void sendHideCarMsg() {
        showCar = false;
        destroyBitMap(daiJiaBitmapIcon, taxiBitmapIcon, zhuanCheBitmapIcon, kuaiCheBitmapIcon);
        if (mainHandler.hasMessages(SHOW_CAR)) {
            mainHandler.removeMessages(SHOW_CAR);
        }
        showCar(false);
    }

    /**
     * 更新经纬度信息
     *
     * @param mAMapLocation
     * @param updateLocLatlng
     */
    private void upDateLocation(AMapLocation mAMapLocation, LatLng updateLocLatlng) {

        // The parameters shadow the fields of the same names. Sends longitude, latitude, speed and
        // heading (mCurrentX) as strings plus location type and accuracy; the reply is ignored and
        // a failure is silent, and the next upload follows about 59 s later.
        if (mAMapLocation != null && updateLocLatlng != null &&
                !isNull(mAMapLocation.getSpeed(), mAMapLocation.getLocationType(), mAMapLocation.getAccuracy())) {

            ClientLocationInfo locationInfo = new ClientLocationInfo("" + updateLocLatlng.longitude,
                    "" + updateLocLatlng.latitude, "" + mAMapLocation.getSpeed(),
                    "" + mCurrentX, mAMapLocation.getLocationType(), mAMapLocation.getAccuracy());

            RequestParams params = myHttpHelper.upDateLocationParams(locationInfo);
            MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/member/update/location", params, new MyTextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.head_actionbar:
                // Uses the fragment made in initView, replacing it into the drawer container and
                // showing it; a new fragment is made only if the field is null. The drawer opens
                // afterwards.
                if (menuFrag == null) {
                    menuFrag = new MenuFrag();
                    mFragManager.beginTransaction()
                            .add(R.id.left_menu, menuFrag, "menuFrag")
                            .addToBackStack(null)
                            .show(menuFrag)
                            .commit();
                } else {
                    mFragManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.left_menu, menuFrag, "menuFrag")
                            .addToBackStack(null)
                            .show(menuFrag)
                            .commit();
                }
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;

            case R.id.msg_actionbar:
                Intent intent0 = new Intent(mContext,MyNotificationActivity.class);
                startActivity(intent0);
                // The badge stored as the button's tag by checkMessage is hidden when the message
                // screen is opened.
                BadgeView badgeView = (BadgeView) msg_actionbar.getTag();
                if (badgeView != null) {
                    boolean shown = badgeView.isShown();
                    if (shown) {
                        badgeView.hide();
                    }
                }
                break;

            case R.id.ly_order_top:
                orderDetailCollapsed = !orderDetailCollapsed;
                collapseOrderDetail(orderDetailCollapsed);
                break;

            case R.id.img_driver_phone:
                if (mOrderDriver != null) {
                    permissionCallPhone();
                    callPhone(mOrderDriver.getPhone());
                }
                break;

            // Tapping the banner hides it and opens the first notice's url in MyWebViewActivity
            // when the url is non-empty.
            case R.id.tv_notice: {
                ly_notice.setVisibility(View.GONE);
                if (!isNull(myNoticeInfos, myNoticeInfos.get(0))) {
                    String url = myNoticeInfos.get(0).getUrl();
                    if (url != null && !url.equals("")) {
                        Intent intent = new Intent(this, MyWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }
            break;

            // Order button: location permission is required, and without it a toast appears and
            // the permission is requested. The type, its sub-type and its type code must all be
            // set before CREATE_ORDER is posted.
            case R.id.tv_confirm:
                if (!isNull(mOrderInfo)) {
                    if (!checkLocationPermission()) {
                        MyToastDialog.show(mContext, "下单需要获取定位权限，请先设置");
                        permissionLocation();
                        break;
                    }
                    if (isNull(mOrderInfo.getOrderType())
                            ||isNull(mOrderInfo.getOrderType().getOrderType())
                            ||isNull(mOrderInfo.getOrderType().getType())) {
                        MyToastDialog.show(mContext, "请先选择订单类型");
                        break;
                    }

                    // Texts of up to 6 characters, such as the default "现在", pass unchanged;
                    // longer texts from the time picker get ":00" appended before being stored.
                    // onOrderCreated uses the same length test to tell a scheduled order from an
                    // immediate one.
                    String setOutTime = timeToGo.getText().toString();
                    if (setOutTime.length() > 6) {
                        setOutTime += ":00";
                    }
                    mOrderInfo.setSetOutTime(setOutTime);
                    sendEmptyMsgToHandlerByExecutor(CREATE_ORDER);
                }
                break;

            // Opens ChoosePosition with request code 5 (start) or 6 (destination);
            // onActivityResult switches on the result code, so the chooser must answer with 5 or 6
            // as well, and the returned "key" must equal "myPosition" or "myDestination".
            case R.id.myPosition:
                Bundle bundle_posi = getIntentBundle("myPosition", mAMapLocation);
                intentActivityWithBundleForResult(mContext, ChoosePosition.class, 5, bundle_posi);
                break;

            case R.id.myDestination:
                Bundle bundle_desti = getIntentBundle("myDestination", mAMapLocation);
                intentActivityWithBundleForResult(mContext, ChoosePosition.class, 6, bundle_desti);
                break;

            case R.id.showTime:
                lyOfTime.setVisibility(View.VISIBLE);
                break;
            // Price details need a computed amount and a location; both go to
            // MyDetailAmountActivity with the type code and the location's ad code.
            case R.id.ly_orderType:
            case R.id.tv_detail_amount:
                if (!isNull(mOrderInfo)) {
                    if (isNull(mOrderInfo.getMyOrderAmount())) {
                        MyToastDialog.show(mContext, "暂未获取到价格");
                        break;
                    }
                    if (isNull(mAMapLocation)) {
                        MyToastDialog.show(mContext, "暂未获取到位置信息");
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("amount", mOrderInfo.getMyOrderAmount());
                    bundle.putString("orderType", mOrderInfo.getOrderType().getType());
                    bundle.putString("cityCode", mAMapLocation.getAdCode());
                    Intent amountIntent = new Intent(this, MyDetailAmountActivity.class);
                    amountIntent.putExtra("bundle", bundle);
                    startActivity(amountIntent);
                }
                break;
            case R.id.myLocation:
                centerToMyLocation(aMap,mLocationClient,myOrientationListener,mAMapLocation);
                break;
            // The picker writes the chosen time straight into timeToGo, which the order button
            // reads.
            case R.id.timeToGo:
                DateTimePickUtils dateTimePicKDialog = new DateTimePickUtils(mContext, null, timeToGo);
                dateTimePicKDialog.dateTimePicKDialog();
                break;
            case R.id.hideTime:
                lyOfTime.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 创建订单
     */
    private void createOrder() {
        // Posts the order built from mOrderInfo. resultByJson gives a list whose first item is a
        // status and second a payload: "ok" (any case) stores the payload as the order id and
        // switches to waiting mode; another status shows the payload as the error; a null list
        // does nothing.
        RequestParams params = myHttpHelper.getCreateOrderParams(mOrderInfo);
        MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/order/create", params, new MyProgTextHttpResponseHandler(mActivity) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyToastDialog.show(mContext, "下单失败，请检查网络");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> result = myHttpHelper.resultByJson(responseString, mActivity);
                if (result != null) {
                    if (result.get(0).equalsIgnoreCase("ok")) {
                        //创建订单成功！
                        mOrderInfo.setOrderId(result.get(1));
                        onOrderCreated(true);
                        return;
                    } else {
                        MyToastDialog.show(mContext, result.get(1));
                    }
                }
            }
        });
    }

    /**
     * Bundle for ChoosePosition: which field is being chosen, the current city and, when a
     * location exists, its ad code and coordinates.
     */
    private Bundle getIntentBundle(String choose, AMapLocation aMapLocation) {
        Bundle bundle = new Bundle();
        bundle.putString("choose", choose);
        bundle.putString("city", city);
        if (aMapLocation != null) {
            bundle.putString("adcode", aMapLocation.getAdCode());
            bundle.putDouble("myLatitude", aMapLocation.getLatitude());
            bundle.putDouble("myLongitude", aMapLocation.getLongitude());
        }
        return bundle;
    }

    /**
     * 路线规划
     *
     * @param showRoute
     */
    public void routeSearch(boolean showRoute) {
        // Plans a driving route between mOrderInfo's start and destination; all four conditions
        // must hold, both PoiItems set and both labels non-empty. showRoute tells the listener
        // whether to draw the route, and the result reaches the listener set up in
        // setMyRouteSearchListener. When a condition fails a toast appears only if a drawn route
        // was requested.
        if (mOrderInfo != null && mOrderInfo.getmPositionPoiItem() != null
                && mOrderInfo.getmDestinationPoiItem() != null
                && !myDestination.getText().toString().equals("")
                && !myPosition.getText().toString().equals("")) {
            myRouteSearchListener.setShowRoute(showRoute);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mOrderInfo.getmPositionPoiItem().getLatLonPoint(), mOrderInfo.getmDestinationPoiItem().getLatLonPoint());
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, RouteSearch.DrivingDefault, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else {
            if (showRoute) {
                MyToastDialog.show(mContext, "请先设置起始点");
            }
        }
    }

    /**
     * 服务型画司机线路
     *
     * @param start
     * @param passedByPoints
     * @param end
     */
    private void routeSearch(LatLonPoint start, List<LatLonPoint> passedByPoints, LatLonPoint end) {
        // Driver-route variant: forces drawing and passes optional waypoints; does nothing until
        // setMyRouteSearchListener has created the search objects.
        if (myRouteSearchListener != null && mRouteSearch != null) {
            myRouteSearchListener.setShowRoute(true);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, RouteSearch.DrivingDefault, passedByPoints,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * 推送司机位置线路
     *
     * @param mOrderDriver
     */
    private void searchOrderRoute(MyOrderDriver mOrderDriver) {
        // Needs both start and end points on the driver record; no waypoints are used.
        if (mOrderDriver != null && mOrderDriver.getStart() != null
                && mOrderDriver.getEnd() != null) {
            LatLonPoint start = mOrderDriver.getStart();
            LatLonPoint end = mOrderDriver.getEnd();
            routeSearch(start, null, end);
        }
    }

    /**
     * Opens the login dialog with request code 13 unless one is already showing; sure receives its
     * result.
     */
    @Override
    public void toLogin() {
        if (mDialogUtils == null) {
            mDialogUtils = new MyDialogUtils(mContext);
        }
        if (mDialogUtils != null && !mDialogUtils.isShowing()) {
            mDialogUtils.login(13, this);
        }
    }

    /**
     * object is cast to a String message; null is ignored.
     */
    @Override
    public void onError(Object object) {
        String msg = (String) object;
        if (msg != null) {
            MyToastDialog.show(mContext, msg);
        }
    }

    //-------------------定位监听-----------------//
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map when the my-location layer is enabled. The location client is created
        // once and kept across calls; it delivers updates to onLocationChanged in high-accuracy
        // mode every 1000 * 10 = 10000 ms.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(1000 * 10);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and drops the map's listener; a later activate builds a
        // new client.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onStart() {
        // Before the first location update arrives, restarts location and the orientation sensor
        // listener if they are not running; after it this does nothing and onResume restarts
        // location instead.
        super.onStart();
        if (isFirstIn) {
            if (aMap != null) {
                aMap.setMyLocationEnabled(true);
                if (mLocationClient != null && !mLocationClient.isStarted()) {
                    mLocationClient.startLocation();
                }
                if (myOrientationListener != null && !myOrientationListener.isStarted()) {
                    myOrientationListener.start();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Requests a garbage collection whenever the system asks the app to trim memory.
        System.gc();
    }

    @Override
    protected void onDestroy() {

        // Tears down in order: map view, orientation listener and location client, then the
        // receivers, the socket service and the executor.
        mMapView.onDestroy();

        myCameraChangeListener = null;
        if (myOrientationListener.isStarted()) {
            myOrientationListener.stop();
        }
        myOrientationListener = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        deactivate();

        if (aMap != null) {
            aMap = null;
        }

        if (orderMessageReceiver != null) {
            unregisterReceiver(orderMessageReceiver);
            orderMessageReceiver = null;
        }

        if (mNetReceiver != null) {
            unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        if (mServiceIntents != null) {
            stopService(mServiceIntents);
        }

        if (threadPool != null && !threadPool.isShutdown()) {
            threadPool.shutdownNow();
        }

        // Drops every queued message and callback, ending all polling loops before the activity is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);

        if (mainHandler != null) {
            if (mainHandler.hasMessages(UPDATE_LOCATION)) {
                updateLoc = false;
                mainHandler.removeMessages(UPDATE_LOCATION);
            }
            if (mainHandler.hasMessages(UPDATE_ADCODE)) {
                mainHandler.removeMessages(UPDATE_ADCODE);
            }
            if (mainHandler.hasMessages(UPDATE_APP)) {
                mainHandler.removeMessages(UPDATE_APP);
            }
            if (mainHandler.hasMessages(DOWNLOAD_AD)) {
                mainHandler.removeMessages(DOWNLOAD_AD);
            }
            if (mainHandler.hasMessages(SHOW_CAR)) {
                mainHandler.removeMessages(SHOW_CAR);
            }
            if (mainHandler.hasMessages(CHECK_IN_ORDER)) {
                mainHandler.removeMessages(CHECK_IN_ORDER);
            }
            if (mainHandler.hasMessages(SHOW_ORDER_ROUTE)) {
                showOrderRoute = false;
                mainHandler.removeMessages(SHOW_ORDER_ROUTE);
            }
            if (mainHandler.hasMessages(CHECK_NOTICE)) {
                mainHandler.removeMessages(CHECK_NOTICE);
            }

        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location while paused; onResume restarts it and immediately re-feeds the last
        // location to the map so the icon shows before a new update arrives.
        mMapView.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        if (mAMapLocation != null && mListener != null) {
            mListener.onLocationChanged(mAMapLocation);
        }

    }

    //---------------------------再按一次返回退出------------------------------//
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling. An open drawer is closed and the key is consumed without calling
        // super. Otherwise the first press resets the booking panel, clearing the destination,
        // shows a toast and opens a 5000 ms window; a second press inside it finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();
                return false;
            }
            if (!isTwice) { //如果没有点击过一次
                isTwice = !isTwice;//改为true，说明点击过了
                if (ly_orderType != null) {
                    hidePinChe();
                    myCameraChangeListener.setChangeText(true);
                }
                Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
                // A new Handler on the main thread clears isTwice after 5 s, so a press after that
                // counts as a first press again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isTwice = false;
                    }
                }, 5000);//5秒内点击才有效
                return false;
            } else {
                isTwice = isTwice ? false : true;//如果为true就改成false，否则改成true
                //点击了两下的操作
                mActivity.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理选择位置和选择优惠券的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the position chooser and the coupon screen. A "key" of "noChoice" ends here.
        // Cases match the result code: 5 sets the start point, 6 the destination, 8 the coupon.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String value = data.getStringExtra("key");
            if (value != null && value.equals("noChoice")) return;
            Bundle bundle = data.getBundleExtra("bundle");
            switch (resultCode) {
                // New start point: stored in mOrderInfo and shown; map text updates and the centre
                // pin are turned off so the map no longer drives the start; the confirm area is
                // shown; a route is searched when a destination already exists.
                case 5:
                    // 设置出发地标志，更新数据请求车辆位置
                    if (value.equals("myPosition")) {
                        PoiItem mPositionPoiItem = (PoiItem) bundle.getParcelable("PoiInfo");
                        mOrderInfo.setmPositionPoiItem(mPositionPoiItem);
                        myPosition.setText(mPositionPoiItem.getTitle());
                        myCameraChangeListener.setChangeText(false);
                        ly_centerOfMap.setVisibility(View.GONE);
                        if (rl_confirm.getVisibility() == View.GONE) {
                            rl_confirm.setVisibility(View.VISIBLE);
                            tv_confirm.setVisibility(View.VISIBLE);
                        }
                        if (mOrderInfo.getmDestinationPoiItem() != null) {
                            routeSearch(false);
                        }
                    }
                    break;

                // New destination: stored and shown, the confirm area shown and a route search
                // started, whose result requests the price.
                case 6:
                    //设置目的地，规划路线
                    if (value.equals("myDestination")) {
                        PoiItem mDestinationPoiItem = (PoiItem) bundle.getParcelable("PoiInfo");
                        mOrderInfo.setmDestinationPoiItem(mDestinationPoiItem);
                        myDestination.setText(mDestinationPoiItem.getTitle());
                        myCameraChangeListener.setChangeText(false);
                        rl_confirm.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.VISIBLE);
                        routeSearch(false);
                    }
                    break;

                // Coupon choice: positionOfCoupon 999999 means no coupon and resets couponId to 0;
                // otherwise it indexes myCouponInfo's list, e.g. 2 picks the third coupon's id.
                // The pay-channel dialog then opens for mPayInfo, and its choice returns through
                // sure with CHOOSE_PAY_CHANNEL.
                case 8:
                    int position = data.getIntExtra("positionOfCoupon", 0);
                    if (999999 == position) {
                        couponId = 0;
                    } else {
                        if (myCouponInfo != null && myCouponInfo.getCouponInfos() != null && myCouponInfo.getCouponInfos().size() > 0) {
                            couponId = myCouponInfo.getCouponInfos().get(position).getId();
                        }
                    }
                    if (mDialogUtils == null) {
                        mDialogUtils = new MyDialogUtils(mContext);
                    }
                    mDialogUtils.payChannelConfirm(mPayInfo.getOrderId(), mPayInfo.getRealPay(), CHOOSE_PAY_CHANNEL, this);
                    break;
            }
        }
    }

    // 添加目的地标记
    private void addDestinationMarker(PoiItem item) {
        // Clears the map and adds a destination marker drawn at zIndex 5.
        mDestinationMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_destination);
        aMap.clear();
        LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
        MarkerOptions options = new MarkerOptions().position(latLng).icon(mDestinationMarker)
                .zIndex(5);//设置被添加之后，它在标记中的显示层级
        aMap.addMarker(options);
    }

    // 隐藏选择布局
    private void hidePinChe() {
        // Hides the type panel, confirm area and price-detail link, then clears the destination in
        // mOrderInfo and resets its label to the hint. tv_detail_amount is bound on first use. The
        // myDestination check skips the reset during initView, before mOrderInfo exists.
        ly_orderType.setVisibility(View.GONE);
        rl_confirm.setVisibility(View.GONE);
        if (tv_detail_amount == null) {
            tv_detail_amount = (TextView) findViewById(R.id.tv_detail_amount);
            tv_detail_amount.setOnClickListener(this);
        }
        tv_detail_amount.setVisibility(View.GONE);
        if (myDestination != null) {
            mOrderInfo.setmDestinationPoiItem(null);
            myDestination.setText("");
            myDestination.setHint("目的地");
        }
    }


    /**
     * 价格获取失败
     */
    private void hideAmountView() {
        // Same hiding as hidePinChe but keeps the destination; used when no price is available or
        // an order is cancelled.
        ly_orderType.setVisibility(View.GONE);
        rl_confirm.setVisibility(View.GONE);
        if (tv_detail_amount == null) {
            tv_detail_amount = (TextView) findViewById(R.id.tv_detail_amount);
            tv_detail_amount.setOnClickListener(this);
        }
        tv_detail_amount.setVisibility(View.GONE);
    }

    /**
     * 显示选择布局
     */
    private void showPinChe() {
        // Shows the type panel, confirm area and price-detail link once a price panel is built.
        ly_orderType.setVisibility(View.VISIBLE);
        rl_confirm.setVisibility(View.VISIBLE);
        if (tv_detail_amount == null) {
            tv_detail_amount = (TextView) findViewById(R.id.tv_detail_amount);
            tv_detail_amount.setOnClickListener(this);
        }
        tv_detail_amount.setVisibility(View.VISIBLE);

    }

    private void confirm2hide() {
        ly_centerOfMap.setVisibility(View.GONE);
        rl_location_main.setVisibility(View.GONE);
    }

    private void confirm2show() {
        ly_centerOfMap.setVisibility(View.VISIBLE);
        rl_location_main.setVisibility(View.VISIBLE);
    }

    /**
     * 显示快车
     */
    private void setKuaiCheView(List<MyOrderAmount> mOrderAmount) {
        // Builds or refreshes the 快车 price panel. Amounts are split by type id: "0" is the 不拼车
        // price and any other id the 拼车 price, the last one winning. Both are required. With no
        // sub-type chosen yet "1" (拼车) becomes the default; if the panel already exists its prices
        // and highlight follow the current sub-type. Example: [{"0", 25}, {"1", 18}] gives 不拼车 25
        // and 拼车 18.
        MyOrderAmount pinCheAmount = null;
        MyOrderAmount buPinCheAmount = null;
        for (int i = 0; i < mOrderAmount.size(); i++) {
            if (mOrderAmount.get(i).getTypeId().equals("0")) {
                buPinCheAmount = mOrderAmount.get(i);
            } else {
                pinCheAmount = mOrderAmount.get(i);
            }
        }

        if (buPinCheAmount != null && pinCheAmount != null) {
            if (mOrderInfo.getOrderType() != null) {
                if (mOrderInfo.getOrderType().getOrderType() == null) {
                    mOrderInfo.getOrderType().setOrderType("1");
                    mOrderInfo.setPinChe(true);
                    mOrderInfo.setTotalAmount(pinCheAmount.getTotalAmount());
                    mOrderInfo.setMyOrderAmount(pinCheAmount);
                    if (tv_confirm != null) {
                        tv_confirm.setText(Html.fromHtml("确认拼车<small><small>(您最多可带1人)</small></small>"));
                    }
                } else if (tv_kuaiche_pinChe != null) {
                    if (mOrderInfo.getOrderType().getOrderType().equals("1")) {
                        mOrderInfo.setMyOrderAmount(pinCheAmount);
                        tv_kuaiche_pinChe.setTextColor(getResources().getColor(R.color.colorPinChe));
                        tv_kuaiche_buPinChe.setTextColor(Color.BLACK);
                        tv_confirm.setText(Html.fromHtml("确认拼车<small><small>(您最多可带1人)</small></small>"));
                    } else {
                        mOrderInfo.setMyOrderAmount(buPinCheAmount);
                        tv_kuaiche_pinChe.setTextColor(Color.BLACK);
                        tv_kuaiche_buPinChe.setTextColor(getResources().getColor(R.color.colorPinChe));
                        tv_confirm.setText(Html.fromHtml("呼叫快车"));
                    }
                    tv_kuaiche_pinChe.setText(Html.fromHtml("拼车<br/><big>约" + pinCheAmount.getTotalAmount() + "元</big>"));
                    tv_kuaiche_buPinChe.setText(Html.fromHtml("不拼车<br/><big>约" + buPinCheAmount.getTotalAmount() + "元</big>"));
                }
            }

            // First build: inflates the panel with 拼车 highlighted and attaches it to ly_orderType;
            // its two click handlers switch the sub-type between "1" and "0" and store the
            // matching amount, total and button text.
            if (kuaiCheView == null) {
                kuaiCheView = LayoutInflater.from(mContext).inflate(R.layout.item_kuaiche, null);
                tv_kuaiche_pinChe = (TextView) kuaiCheView.findViewById(R.id.tv_kuaiche_pinChe);
                tv_kuaiche_buPinChe = (TextView) kuaiCheView.findViewById(R.id.tv_kuaiche_buPinChe);

                tv_kuaiche_pinChe.setText(Html.fromHtml("拼车<br/><big>约" + pinCheAmount.getTotalAmount() + "元</big>"));
                tv_kuaiche_buPinChe.setText(Html.fromHtml("不拼车<br/><big>约" + buPinCheAmount.getTotalAmount() + "元</big>"));

                tv_kuaiche_pinChe.setTextColor(getResources().getColor(R.color.colorPinChe));
                tv_kuaiche_buPinChe.setTextColor(Color.BLACK);
                mOrderInfo.setMyOrderAmount(pinCheAmount);
                final MyOrderAmount finalPinCheAmount = pinCheAmount;
                tv_kuaiche_pinChe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderInfo.getOrderType().setOrderType("1");
                        mOrderInfo.setPinChe(true);
                        mOrderInfo.setTotalAmount(finalPinCheAmount.getTotalAmount());
                        mOrderInfo.setMyOrderAmount(finalPinCheAmount);
                        tv_kuaiche_pinChe.setTextColor(getResources().getColor(R.color.colorPinChe));
                        tv_kuaiche_buPinChe.setTextColor(Color.BLACK);
                        tv_confirm.setText(Html.fromHtml("确认拼车<small><small>(您最多可带1人)</small></small>"));
                    }
                });
                final MyOrderAmount finalBuPinCheAmount = buPinCheAmount;
                tv_kuaiche_buPinChe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderInfo.getOrderType().setOrderType("0");
                        mOrderInfo.setPinChe(false);
                        mOrderInfo.setTotalAmount(finalBuPinCheAmount.getTotalAmount());
                        mOrderInfo.setMyOrderAmount(finalBuPinCheAmount);
                        tv_kuaiche_pinChe.setTextColor(Color.BLACK);
                        tv_kuaiche_buPinChe.setTextColor(getResources().getColor(R.color.colorPinChe));
                        tv_confirm.setText(Html.fromHtml("呼叫快车"));
                    }
                });
                ly_orderType.addView(kuaiCheView, ly_orderType.getChildCount());
            }
            kuaiCheView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示专车
     */
    private void setZhuanCheView(List<MyOrderAmount> mOrderAmount) {
        // Builds or refreshes the 专车 panel. Type id "43" is 舒适型, "37" 豪华型 and "45" 七座商务型, and all
        // three must be present; "43" is the default sub-type. An existing panel is updated to
        // match the current sub-type: the chosen grade's selected icon, unselected icons for the
        // others, and its price line.
        MyOrderAmount shuShiAmount = null;
        MyOrderAmount haoHuaAmount = null;
        MyOrderAmount shangWuAmount = null;
        for (int i = 0; i < mOrderAmount.size(); i++) {
            if (mOrderAmount.get(i).getTypeId().equals("37")) {
                haoHuaAmount = mOrderAmount.get(i);
            } else if (mOrderAmount.get(i).getTypeId().equals("43")) {
                shuShiAmount = mOrderAmount.get(i);
            } else if (mOrderAmount.get(i).getTypeId().equals("45")) {
                shangWuAmount = mOrderAmount.get(i);
            }
        }

        if (haoHuaAmount != null && shuShiAmount != null && shangWuAmount != null) {
            if (mOrderInfo.getOrderType() != null) {
                initZhuanCheBitmap();
                if (mOrderInfo.getOrderType().getOrderType() == null) {
                    mOrderInfo.getOrderType().setOrderType("43");
                    mOrderInfo.setPinChe(false);
                    mOrderInfo.setTotalAmount(shuShiAmount.getTotalAmount());
                    mOrderInfo.setMyOrderAmount(shuShiAmount);
                    if (tv_zhuanChe_amount != null) {
                        tv_zhuanChe_amount.setText(Html.fromHtml("舒适型 约 <font color='#Fe8a03'>" + shuShiAmount.getTotalAmount() + "</font> 元"));
                    }
                } else if (img_zhuanChe_shuShi != null) {
                    if (mOrderInfo.getOrderType().getOrderType().equals("43")) {
                        mOrderInfo.setMyOrderAmount(shuShiAmount);
                        tv_zhuanChe_amount.setText(Html.fromHtml("舒适型 约 <font color='#Fe8a03'>" + shuShiAmount.getTotalAmount() + "</font> 元"));

                        img_zhuanChe_shuShi.setImageBitmap(shuShiSelectedIcon);
                        img_zhuanChe_haoHua.setImageBitmap(haoHuaUnselectedIcon);
                        img_zhuanChe_shangWu.setImageBitmap(shangWuUnselectedIcon);
                    } else if (mOrderInfo.getOrderType().getOrderType().equals("37")) {
                        mOrderInfo.setMyOrderAmount(haoHuaAmount);
                        tv_zhuanChe_amount.setText(Html.fromHtml("豪华型 约 <font color='#Fe8a03'>" + haoHuaAmount.getTotalAmount() + "</font> 元"));
                        img_zhuanChe_shuShi.setImageBitmap(shuShiUnselectedIcon);
                        img_zhuanChe_haoHua.setImageBitmap(haoHuaSelectedIcon);
                        img_zhuanChe_shangWu.setImageBitmap(shangWuUnselectedIcon);
                    } else if (mOrderInfo.getOrderType().getOrderType().equals("45")) {
                        mOrderInfo.setMyOrderAmount(shangWuAmount);
                        tv_zhuanChe_amount.setText(Html.fromHtml("七座商务型 约 <font color='#Fe8a03'>" + shangWuAmount.getTotalAmount() + "</font> 元"));
                        img_zhuanChe_shuShi.setImageBitmap(shuShiUnselectedIcon);
                        img_zhuanChe_haoHua.setImageBitmap(haoHuaUnselectedIcon);
                        img_zhuanChe_shangWu.setImageBitmap(shangWuSelectedIcon);
                    }
                }
                recycleZhuanCheBitmap();
            }
            // First build: inflates the panel with 舒适型 selected and adds it to ly_orderType;
            // tapping a grade's image sets its type id, total and amount in mOrderInfo and swaps
            // the icons.
            if (zhuanCheView == null) {
                zhuanCheView = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanche, null);
                img_zhuanChe_shuShi = (ImageView) zhuanCheView.findViewById(R.id.img_zhuanChe_shuShi);
                img_zhuanChe_haoHua = (ImageView) zhuanCheView.findViewById(R.id.img_zhuanChe_haoHua);
                img_zhuanChe_shangWu = (ImageView) zhuanCheView.findViewById(R.id.img_zhuanChe_shangWu);
                tv_zhuanChe_amount = (TextView) zhuanCheView.findViewById(R.id.tv_zhuanChe_amount);

                initZhuanCheBitmap();

                img_zhuanChe_shuShi.setImageBitmap(shuShiSelectedIcon);
                img_zhuanChe_haoHua.setImageBitmap(haoHuaUnselectedIcon);
                img_zhuanChe_shangWu.setImageBitmap(shangWuUnselectedIcon);
                tv_zhuanChe_amount.setText(Html.fromHtml("舒适型 约 <font color='#Fe8a03'>" + shuShiAmount.getTotalAmount() + "</font> 元"));
                mOrderInfo.setMyOrderAmount(shuShiAmount);
                ly_orderType.addView(zhuanCheView, ly_orderType.getChildCount());


                final MyOrderAmount finalShuShiAmount = shuShiAmount;
                img_zhuanChe_shuShi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderInfo.getOrderType().setOrderType("43");
                        mOrderInfo.setPinChe(false);
                        mOrderInfo.setTotalAmount(finalShuShiAmount.getTotalAmount());
                        mOrderInfo.setMyOrderAmount(finalShuShiAmount);
                        tv_zhuanChe_amount.setText(Html.fromHtml("舒适型 约 <font color='#Fe8a03'>" + finalShuShiAmount.getTotalAmount() + "</font> 元"));
                        img_zhuanChe_shuShi.setImageBitmap(shuShiSelectedIcon);
                        img_zhuanChe_haoHua.setImageBitmap(haoHuaUnselectedIcon);
                        img_zhuanChe_shangWu.setImageBitmap(shangWuUnselectedIcon);
                    }
                });
                final MyOrderAmount finalHaoHuaAmount = haoHuaAmount;
                img_zhuanChe_haoHua.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderInfo.getOrderType().setOrderType("37");
                        mOrderInfo.setPinChe(false);
                        mOrderInfo.setTotalAmount(finalHaoHuaAmount.getTotalAmount());
                        mOrderInfo.setMyOrderAmount(finalHaoHuaAmount);
                        tv_zhuanChe_amount.setText(Html.fromHtml("豪华型 约 <font color='#Fe8a03'>" + finalHaoHuaAmount.getTotalAmount() + "</font> 元"));
                        img_zhuanChe_shuShi.setImageBitmap(shuShiUnselectedIcon);
                        img_zhuanChe_haoHua.setImageBitmap(haoHuaSelectedIcon);
                        img_zhuanChe_shangWu.setImageBitmap(shangWuUnselectedIcon);
                    }
                });
                final MyOrderAmount finalShangWuAmount = shangWuAmount;
                img_zhuanChe_shangWu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderInfo.getOrderType().setOrderType("45");
                        mOrderInfo.setPinChe(false);
                        mOrderInfo.setTotalAmount(finalShangWuAmount.getTotalAmount());
                        mOrderInfo.setMyOrderAmount(finalShangWuAmount);
                        tv_zhuanChe_amount.setText(Html.fromHtml("七座商务型 约 <font color='#Fe8a03'>" + finalShangWuAmount.getTotalAmount() + "</font> 元"));
                        img_zhuanChe_shuShi.setImageBitmap(shuShiUnselectedIcon);
                        img_zhuanChe_haoHua.setImageBitmap(haoHuaUnselectedIcon);
                        img_zhuanChe_shangWu.setImageBitmap(shangWuSelectedIcon);
                    }
                });

            }
            zhuanCheView.setVisibility(View.VISIBLE);
            tv_confirm.setText(Html.fromHtml("呼叫专车"));
        }
    }

    /**
     * 显示代驾
     */
    private void setDaiJiaView(List<MyOrderAmount> mOrderAmount) {
        // 代驾 uses the first amount and fixes the sub-type to "40"; the panel is inflated once and
        // reused on later refreshes.
        MyOrderAmount daiJiaAmount = mOrderAmount.get(0);
        if (daiJiaAmount != null) {
            if (daiJiaView == null) {
                daiJiaView = LayoutInflater.from(mContext).inflate(R.layout.item_daijia, null);
                tv_daiJia_amount = (TextView) daiJiaView.findViewById(R.id.tv_daiJia_amount);
                ly_orderType.addView(daiJiaView, ly_orderType.getChildCount());
            }
            if (mOrderInfo.getOrderType() != null) {
                mOrderInfo.getOrderType().setOrderType("40");
                mOrderInfo.setPinChe(false);
                mOrderInfo.setTotalAmount(daiJiaAmount.getTotalAmount());
                mOrderInfo.setMyOrderAmount(daiJiaAmount);
            }
            tv_daiJia_amount.setText(Html.fromHtml("约 <font color='#Fe8a03'>" + daiJiaAmount.getTotalAmount() + "</font> 元"));
            daiJiaView.setVisibility(View.VISIBLE);
            tv_confirm.setText(Html.fromHtml("呼叫代驾"));
        }
    }

    /**
     * 显示出租车
     */
    private void setTaxiView(List<MyOrderAmount> mOrderAmount) {
        // 出租车 follows the same pattern as 代驾 with sub-type "42".
        MyOrderAmount taxiAmount = mOrderAmount.get(0);
        if (taxiAmount != null) {
            if (taxiView == null) {
                taxiView = LayoutInflater.from(mContext).inflate(R.layout.item_taxi, null);
                tv_taxi_amount = (TextView) taxiView.findViewById(R.id.tv_taxi_amount);
                ly_orderType.addView(taxiView, ly_orderType.getChildCount());
            }
            if (mOrderInfo.getOrderType() != null) {
                mOrderInfo.getOrderType().setOrderType("42");
                mOrderInfo.setPinChe(false);
                mOrderInfo.setTotalAmount(taxiAmount.getTotalAmount());
                mOrderInfo.setMyOrderAmount(taxiAmount);
            }
            taxiView.setVisibility(View.VISIBLE);
            tv_taxi_amount.setText(Html.fromHtml("约 <font color='#Fe8a03'>" + taxiAmount.getTotalAmount() + "</font> 元"));
            tv_confirm.setText(Html.fromHtml("呼叫出租车"));
        }
    }

    /**
     * 显示类型视图
     */
    private void setOrderTypeView(List<MyOrderAmount> mOrderAmount) {
        // Picks the price panel by substrings of the type name, checked in the order 快车, 专车, 代驾,
        // 出租车, after hiding every child of ly_orderType so that just the chosen panel becomes
        // visible. A name matching none leaves the panels hidden but still shows the container.
        // The spinner wraps the synchronous build.
        showProgress(true, null);
        if (ly_orderType.getChildCount() != 0) {
            for (int i = 0; i < ly_orderType.getChildCount(); i++) {
                ly_orderType.getChildAt(i).setVisibility(View.GONE);
            }
        }

        if (mOrderInfo.getOrderType().getName().contains("快车")) {

            setKuaiCheView(mOrderAmount);

        } else if (mOrderInfo.getOrderType().getName().contains("专车")) {

            setZhuanCheView(mOrderAmount);
        } else if (mOrderInfo.getOrderType().getName().contains("代驾")) {

            setDaiJiaView(mOrderAmount);
        } else if (mOrderInfo.getOrderType().getName().contains("出租车")) {

            setTaxiView(mOrderAmount);
        }

        showPinChe();
        showProgress(false, null);
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     * @param payResultInterface
     */
    private void toPay(String orderInfo, MyPayResultInterface payResultInterface) {
        // Hands the order string returned by the pay request to Alipay.payV2; the outcome comes
        // back through payResult.
        Alipay alipay = new Alipay(this);
        alipay.payV2(orderInfo, payResultInterface);
    }


    /**
     * 下载开屏广告
     */
    private void download() {
        // Both ad calls receive the last location, which is null if no update has arrived yet.
        downloadStartAD(mAMapLocation);
        showMainAD(mAMapLocation);
    }

    /**
     * 更新广告标记
     */
    private void updateAdcode() {
        // Updates the ad code when the member's company is null, the text "null" or "1" (case
        // ignored); other values skip it. Without a held member the profile is fetched first and
        // the same test applied to the reply.
        if (client != null) {
            if (client.getCompany() != null) {
                if (client.getCompany().equalsIgnoreCase("null") || client.getCompany().equalsIgnoreCase("1")) {
                    updateAdCode(client, mAMapLocation);
                }
            } else {
                updateAdCode(client, mAMapLocation);
            }
        } else {
            MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/member", new MyTextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i(TAG, "onSuccess:getClientInfoByJson:updateAdCode: " + responseString);
                    client = myHttpHelper.getClientInfoByJson(responseString, mActivity);
                    if (client == null) {
                        return;
                    }
                    if (client.getCompany() != null) {
                        if (client.getCompany().equalsIgnoreCase("null") || client.getCompany().equalsIgnoreCase("1")) {
                            updateAdCode(client, mAMapLocation);
                        }
                    } else {
                        updateAdCode(client, mAMapLocation);
                    }
                }
            });
        }
    }

    /**
     * 注册广播
     */
    public void registerMessageReceiver() {
        // Senders must hold the app broadcast permission for their order broadcasts to be
        // delivered here; the filter priority is 1000.
        orderMessageReceiver = new OrderMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION");
        registerReceiver(orderMessageReceiver, filter, "com.quaralix.xiangdaijia.permission.APP_BROADCAST", null);
    }

    /**
     * 我的消息广播接收者
     */
    public class OrderMessageReceiver extends BroadcastReceiver {

        /**
         * Dispatches pushed events by order_title. Titles other than "2", "3", "4", "5" and "999",
         * or a missing title, are ignored, and each handled title also needs a non-null
         * order_message.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String orderTitle = intent.getStringExtra("order_title");
                String orderMessage = intent.getStringExtra("order_message");
                String orderExtra = intent.getStringExtra("order_extra");

                if (orderTitle != null) {
                    if (orderTitle.equals("2")) {//司机接单消息

                        if (orderMessage != null) {

                            Log.i(TAG, "onReceive: " + orderMessage);
                            mOrderDriver = myHttpHelper.getMyOrderDriverByJson(orderMessage);

                            if (mOrderDriver != null) {
                                // A driver record with the set-out flag is a reservation: the
                                // waiting dialog is reused, dismissed first if showing, to display
                                // it. Otherwise the car loop stops and the in-order panel appears.
                                if (mOrderDriver.isSetOutFlag()) {
                                    // 预约出发
                                    if (createOrderDialog != null && createOrderDialog.isShowing()) {
                                        createOrderDialog.dismiss();
                                    }
                                    if (createOrderDialog == null) {
                                        createOrderDialog = new MyCreateOrderDialog(mContext);
                                    }
                                    createOrderDialog.onReservationOrder(mOrderDriver);
                                } else {
                                    showCar = false;
                                    sendHideCarMsg();

                                    onOrderpickUp(true);
                                }
                            }
                        }

                    } else if (orderTitle.equals("3")) {//订单已完成
                        // Ends the order view, builds pay info from the message and posts
                        // ORDER_ARRIVED; the pay info also stays in mPayInfo for the coupon step.
                        if (orderMessage != null) {
                            onOrderEnd(true);
                            mPayInfo = getPayInfo(orderMessage);
                            sendMsgToHandlerByExecutor(ORDER_ARRIVED, mPayInfo);
                            if (aMap != null) {
                                aMap.clear();
                            }
                        }

                    } else if (orderTitle.equals("4")) {//取消订单
                        // onOrderCanceled may show the booking controls again; hideAmountView then
                        // hides the type panel and confirm area until a new price is fetched.
                        if (orderMessage != null) {
                            onOrderCanceled(true);
                            hideAmountView();
                            speak("您的订单已取消");
                        }
                    } else if (orderTitle.equals("5")) {//广播活动信息

                        if (notNull(orderMessage)) {
                            if (isNull(mDialogUtils)) {
                                mDialogUtils = new MyDialogUtils(mContext);
                            }
                            mDialogUtils.showBroadcastActivities(orderMessage);
                        }

                    } else if (orderTitle.equals("999")) {
                        if (orderMessage != null) {
                            speak("您有新的消息：" + orderMessage);
                        }
                    }
                }
            }
        }
    }

    /**
     * true hides the action bar and route row and shows ly_order_info if it has been bound; false
     * reverses this.
     */
    private void showOrderView(boolean show) {
        if (show) {
            relative_actionbar.setVisibility(View.GONE);
            route.setVisibility(View.GONE);
            if (ly_order_info != null) {
                ly_order_info.setVisibility(View.VISIBLE);
            }
        } else {
            relative_actionbar.setVisibility(View.VISIBLE);
            route.setVisibility(View.VISIBLE);
            if (ly_order_info != null) {
                ly_order_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the booking controls together: type panel, centre pin, confirm area and
     * button, and the time button.
     */
    private void showTypeTimeConfirmView(boolean show) {
        if (show) {
            ly_orderType.setVisibility(View.VISIBLE);
            ly_centerOfMap.setVisibility(View.VISIBLE);
            rl_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
            showTime.setVisibility(View.VISIBLE);
        } else {
            ly_orderType.setVisibility(View.GONE);
            ly_centerOfMap.setVisibility(View.GONE);
            rl_confirm.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
            showTime.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches nearby cars around the last location for the chosen type and sub-type; the request
     * is skipped when isNull reports any of these missing. The ETA uses the first car's
     * straight-line distance at 300 m per minute, truncated, with 0 raised to 1: 1250 m gives 4
     * minutes and 200 m gives 1. An ETA under 20 shows the pickup text and markers; 6500 m gives
     * 21 and hides them. An empty list clears the map.
     */
    @Override
    public void showCar(boolean show) {
        if (show) {
            if (!isNull(mAMapLocation, mOrderInfo, mOrderInfo.getOrderType(), mOrderInfo.getOrderType().getType(), mOrderInfo.getOrderType().getOrderType())) {
                RequestParams params = myHttpHelper.getCarInfosParams(mAMapLocation.getLatitude(), mAMapLocation.getLongitude(), mOrderInfo.getOrderType().getType(), mOrderInfo.getOrderType().getOrderType());
                MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/member/cars", params, new MyTextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        carInfos = myHttpHelper.carInfoByJson(responseString, mActivity);
                        if (carInfos != null && carInfos.size() != 0) {
                            if (carInfos.size() >= 1 && mAMapLocation != null) {
                                // 暂时取第一,显示一定距离内车辆
                                LatLng carLatLng = new LatLng(carInfos.get(0).getLatitude(), carInfos.get(0).getLongitude());
                                LatLng myLatLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                                double distance = AMapUtils.calculateLineDistance(carLatLng, myLatLng);
                                int distance_time = (int) (distance / 300.0);
                                if (distance_time == 0) {
                                    distance_time++;
                                }
                                if (distance_time < 20 && distance_time >= 0) {
                                    timeOfReach.setText(distance_time + "分钟");
                                    timeOfReach.setVisibility(View.VISIBLE);
                                    view_center.setVisibility(View.VISIBLE);
                                    positon.setText("这里上车");
                                    clearMarkers();
                                    addCars(carInfos);
                                } else {
                                    hideTextInCenter();
                                }

                            }
                        } else {
                            if (aMap != null) {
                                aMap.clear();
                            }
                            hideTextInCenter();
                        }
                    }
                });
            }

        } else {
            // show false hides the ETA text and removes the car markers without a request.
            hideTextInCenter();
            clearMarkers();
        }
    }


    /**
     * Hides the ETA and centre marker; type "2" gets a no-driver text and other types a no-car
     * text.
     */
    private void hideTextInCenter() {
        timeOfReach.setVisibility(View.GONE);
        view_center.setVisibility(View.GONE);
        if (mOrderInfo != null && mOrderInfo.getOrderType() != null && mOrderInfo.getOrderType().getType() != null) {
            if (mOrderInfo.getOrderType().getType().equals("2")) {
                positon.setText("附近暂无可用司机");
            } else {
                positon.setText("附近暂无可用车辆");
            }
        }
    }

    /**
     * Removes the car markers added by addCars and empties the list.
     */
    private void clearMarkers() {
        if (carMarks != null && carMarks.size() != 0) {
            if (carMarks.size() > 0) {
                for (int i = 0; i < carMarks.size(); i++) {
                    carMarks.get(i).remove();
                }
                carMarks.clear();
            }
        }
    }

    /**
     * Enters waiting-for-driver mode. A set-out text longer than 6 characters marks a scheduled
     * order: the time resets to "现在" and the booking panel stays. Otherwise cars are hidden and
     * the panel hidden when createOrder is true. The dialog gets the id parsed by Ints.tryParse,
     * null for non-numeric text, plus REQUEST_ORDER_CANCELED; a confirmed cancel runs
     * onOrderCanceled and drops the dialog so the next order builds a new one.
     */
    @Override
    public void onOrderCreated(boolean createOrder) {
        if (createOrderDialog == null) {
            createOrderDialog = new MyCreateOrderDialog(mContext);
        }
        if (mOrderInfo != null && mOrderInfo.getSetOutTime().length() > 6) {
            mOrderInfo.setSetOutTime("现在");
            timeToGo.setText("现在");
        } else {
            showCar = false;
            sendHideCarMsg();
            showTypeTimeConfirmView(!createOrder);
        }
        createOrderDialog.onCreateOrder(Ints.tryParse(mOrderInfo.getOrderId()), REQUEST_ORDER_CANCELED, new MyCreateOrderDialog.MyOrderCanceledInterface() {
            @Override
            public void orderCanceled(int requestCode, Object object) {
                if (requestCode == REQUEST_ORDER_CANCELED) {
                    boolean orderCanceled = (boolean) object;
                    if (orderCanceled) {
                        onOrderCanceled(orderCanceled);
                        createOrderDialog = null;
                    }
                }
            }
        });

        speak("正在等待司机接单");
    }

    /**
     * Marks the order as running, closes the waiting dialog, shows the driver panel, stops the car
     * loop and starts driver polling at once, repeating every 20 s.
     */
    @Override
    public void onOrderpickUp(boolean orderPickUp) {
        if (orderPickUp) {
            inOrder = true;

            if (createOrderDialog != null) {
                createOrderDialog.dismiss();
            }
            onOrderPickUpView(orderPickUp);

            showCar = false;
            if (mainHandler.hasMessages(SHOW_CAR)) {
                mainHandler.removeMessages(SHOW_CAR);
            }

            showDriver = true;
            sendEmptyMsgToHandlerByExecutor(SHOW_DRIVER);

            destroyBitMap(shuShiSelectedIcon, haoHuaSelectedIcon, shangWuSelectedIcon,
                    shuShiUnselectedIcon, haoHuaUnselectedIcon, shangWuUnselectedIcon);
        }

    }

    /**
     * Binds the in-order views if needed, fills them from mOrderDriver, shows the in-order panel
     * and hides the booking controls.
     */
    private void onOrderPickUpView(boolean orderPickUp) {
        initOrderView();
        if (mOrderDriver != null) {
            setOrderViewInfo(mOrderDriver);
        }
        showOrderView(orderPickUp);
        showTypeTimeConfirmView(!orderPickUp);
    }

    @Override
    public void onOrderStart(boolean onCar) {

    }

    /**
     * Starts payment; the parameter shadows the mPayInfo field. Driver polling stops first. Pay
     * channels -1, 1 and 3 fetch coupons: if any exist MyCouponActivity opens with request code 8
     * and the choice returns through onActivityResult, otherwise the pay-channel dialog opens
     * directly. Channel 2 with a non-empty order number opens the daiFuConfirm dialog instead;
     * other channels do nothing.
     */
    @Override
    public void onOrderArrived(boolean orderArrived, final MyPayInfo mPayInfo) {
        if (orderArrived && mPayInfo != null) {

            showDriver = false;
            destroyBitMap(driverBitmapIcon);
            if (mainHandler.hasMessages(SHOW_DRIVER)) {
                mainHandler.removeMessages(SHOW_DRIVER);
            }
            if (mDialogUtils == null) {
                mDialogUtils = new MyDialogUtils(mContext);
            }

            if (mPayInfo != null) {
                if ((mPayInfo.getPayChannel() == -1)
                        || (mPayInfo.getPayChannel() == 1)
                            || (mPayInfo.getPayChannel() == 3)){

                    final MyPayInfo finalMyPayInfo = mPayInfo;
                    MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/member/conpous", new MyProgTextHttpResponseHandler(mActivity) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            myCouponInfo = myHttpHelper.getCouponInfoByJson(responseString, mActivity);
                            if (myCouponInfo != null && myCouponInfo.getCouponInfos() != null && myCouponInfo.getCouponInfos().size() != 0) {
                                Bundle couponBundle = new Bundle();
                                couponBundle.putSerializable("myCouponInfo", myCouponInfo);
                                Intent intentCoupon = new Intent(mContext, MyCouponActivity.class);
                                intentCoupon.putExtra("bundle", couponBundle);
                                MainActivity.this.startActivityForResult(intentCoupon, 8);
                            } else {
                                if (mDialogUtils == null) {
                                    mDialogUtils = new MyDialogUtils(mContext);
                                }
                                mDialogUtils.payChannelConfirm(finalMyPayInfo.getOrderId(), finalMyPayInfo.getRealPay(), CHOOSE_PAY_CHANNEL, MainActivity.this);
                            }
                        }
                    });
                } else if ((mPayInfo.getPayChannel() == 2)) {
                    if (mPayInfo.getNo() != null && !mPayInfo.getNo().equalsIgnoreCase("")) {
                        mDialogUtils.daiFuConfirm(mPayInfo, CONFIRM_DAIFU, this);
                    }
                }
            }
        }
    }


    /**
     * Opens the rating screen for the driver's order, then clears mOrderDriver; without a driver
     * record just the clearing happens.
     */
    @Override
    public void onOrderPayed(boolean orderPayed) {
        if (orderPayed) {
            MyEvaluateInfo myEvaluateInfo = null;
            if (mOrderDriver != null) {
                myEvaluateInfo = new MyEvaluateInfo(mOrderDriver.getOrderId(), mOrderDriver.getRealName(), mOrderDriver.getPhone());
            }
            if (myEvaluateInfo != null) {
                Intent evaluateIntent = new Intent(mContext, MyEvaluateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("myEvaluateInfo", myEvaluateInfo);
                evaluateIntent.putExtra("bundle", bundle);
                startActivity(evaluateIntent);
            }
            mOrderDriver = null;
        }
    }

    /**
     * A cancel during a running order shows a toast and ends it through onOrderEnd. A cancel while
     * still waiting closes the waiting dialog, shows the booking controls again and restarts car
     * polling after 2000 ms if it was stopped.
     */
    @Override
    public void onOrderCanceled(boolean canceled) {
        if (canceled) {
            if (inOrder) {
                MyToastDialog.show(mContext, "您的订单已取消");
                onOrderEnd(canceled);
            } else {
                inOrder = false;
                if (createOrderDialog != null) {
                    createOrderDialog.dismiss();
                }
                showTypeTimeConfirmView(canceled);
                if (!showCar) {
                    showCar = true;
                    sendEmptyMsgDelayToHandlerByExecutor(SHOW_CAR, 2000);
                }
            }
        }
    }

    @Override
    public void onOrderWaited(boolean orderWait) {

    }

    @Override
    public void onOrderEnd(boolean orderEnd) {

        if (orderEnd) {
            inOrder = false;
            onOrderEndView(orderEnd);
        }
    }

    /**
     * Restores the booking screen: booking chrome visible, in-order panel hidden, destination
     * cleared, driver polling stopped and car polling restarted after 2 s. mOrderInfo is replaced
     * with a fresh object that keeps the last chosen type, and the start point is reset from the
     * last location.
     */
    private void onOrderEndView(boolean orderEnd) {

        showOrderView(false);
        showTypeTimeConfirmView(orderEnd);
        hidePinChe();

        if (showDriver) {
            showDriver = false;
            destroyBitMap(driverBitmapIcon);
            if (mainHandler != null) {
                if (mainHandler.hasMessages(SHOW_DRIVER)) {
                    mainHandler.removeMessages(SHOW_DRIVER);
                }
            }
        }
        if (!showCar) {
            showCar = true;
            sendEmptyMsgDelayToHandlerByExecutor(SHOW_CAR, 2000);
        }


        mOrderInfo = new MyOrderInfo("现在", null, "", 0.0, null, null);
        if (mChooseOrderType != null) {
            mOrderInfo.setOrderType(mChooseOrderType);
        }
        setMyPositionInfo();
    }

    /**
     * 旋转动画Dialog
     *
     * @param showProg
     */
    @Override
    public void showProgress(boolean showProg, Object object) {
        // Creates the spinner dialog on first use and shows or dismisses it; a repeated call in
        // the same direction changes nothing.
        if (showProg) {
            if (myProgressDialog == null) {
                myProgressDialog = new MyProgressDialog(mContext);
            }
            if (myProgressDialog != null && !myProgressDialog.isShowing()) {
                myProgressDialog.show();
            }
        } else {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void dialogSure(Object object) {

    }

    /**
     * Dialog results keyed by request code: CHOOSE_PAY_CHANNEL carries the chosen MyPayInfo and
     * posts PAY_ORDER; CONFIRM_DAIFU carries a Boolean, and true counts the order as paid; 13
     * carries "phone;password" from the login dialog.
     */
    @Override
    public void sure(int request, Object object) {
        if (request == CHOOSE_PAY_CHANNEL) {
            if (object != null) {
                MyPayInfo myPayInfo = (MyPayInfo) object;
                if (myPayInfo != null) {
                    sendMsgToHandlerByExecutor(PAY_ORDER, myPayInfo);
                }
            }
        } else {
            if (request == CONFIRM_DAIFU) {
                boolean confirm_daifu = (boolean) object;
                if (confirm_daifu) {
                    onOrderPayed(true);
                }
            } else {
                // 登录对话框的请求码
                if (request == 13) {
                    if (object != null) {
                        String str = (String) object;
                        // The string must split on ";" into exactly two parts, e.g. "a;b" gives
                        // phone "a" and password "b"; any other shape is dropped. The password is
                        // hashed with MD5 before the LOGIN message is posted.
                        String[] loginInfo = str.split(";");
                        if (loginInfo.length == 2) {
                            String phone = loginInfo[0];
                            String pwd_edt = loginInfo[1];
                            String pwd = MD5.getMD5Str(pwd_edt);

                            Bundle bundle_login = new Bundle();
                            bundle_login.putString("phone", phone);
                            bundle_login.putString("pwd_edt", pwd_edt);
                            bundle_login.putString("pwd", pwd);
                            sendMsgToHandlerByExecutor(LOGIN, bundle_login);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pays through the server. Channel 3 settles the order directly with the chosen coupon: on
     * "OK" the order counts as paid, the status is rechecked after 2 s and couponId is reset; a
     * failure reason equal to "优惠券" also resets couponId so a retry goes without it. Channel 1
     * asks the server for a payment string and hands it to Alipay; other channels do nothing here.
     */
    private void toPay(final MyPayInfo myPayInfo) {
        if (myPayInfo.getPayChannel() == 3) {
            RequestParams params = myHttpHelper.getPayOrderInfoParams(myPayInfo.getOrderId(), myPayInfo.getPayChannel() + "", couponId);
            MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/order/pay", params, new MyProgTextHttpResponseHandler(mActivity) {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    List<String> result = myHttpHelper.resultByJson(responseString, mActivity);
                    if (result == null) {
                        MyToastDialog.show(mContext, "支付失败，未获取到信息");
                    } else {
                        if (result.get(0).equalsIgnoreCase("OK")) {
                            //支付成功
                            onOrderPayed(true);
                            sendEmptyMsgDelayToHandlerByExecutor(CHECK_IN_ORDER, 2000);
                            MyToastDialog.show(mContext, result.get(1));
                            couponId = 0;
                            if (mDialogUtils != null) {
                                mDialogUtils.dismiss();
                            }
                        } else {
                            if (result.get(1).equalsIgnoreCase("优惠券")) {
                                couponId = 0;
                                MyToastDialog.show(mContext, "支付失败，" + result.get(1) + ",请重试");
                            } else {
                                MyToastDialog.show(mContext, "支付失败，" + result.get(1));
                            }
                        }
                    }
                }
            });
        } else {
            if (myPayInfo.getPayChannel() == 1) {
                RequestParams params = myHttpHelper.getPayOrderInfoParams(myPayInfo.getOrderId(), myPayInfo.getPayChannel() + "", couponId);
                MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/order/pay", params, new MyProgTextHttpResponseHandler(mActivity) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        List<String> result = myHttpHelper.resultByJson(responseString, mActivity);
                        if (result == null) {
                            MyToastDialog.show(mContext, "支付失败，未获取到信息");
                        } else {
                            if (result.get(0).equalsIgnoreCase("OK")) {
                                //获取支付信息成功，调起支付宝
                                toPay(result.get(1), MainActivity.this);
                            } else {
                                MyToastDialog.show(mContext, "支付失败，" + result.get(1));
                            }
                        }
                    }
                });
            }
        }
    }

    //------------------------订单支付回调--------------//
    @Override
    public void payResult(String payResult) {
        // An exact "支付成功" counts as paid and opens the rating; a text containing "已支付" skips the
        // rating but still rechecks the order after 2 s, clears the coupon and closes the dialog.
        // Other results change nothing.
        if (payResult.equals("支付成功")) {
            onOrderPayed(true);
            sendEmptyMsgDelayToHandlerByExecutor(CHECK_IN_ORDER, 2000);
            couponId = 0;
            if (mDialogUtils != null) {
                mDialogUtils.dismiss();
            }
        } else if (payResult.contains("已支付")) {
            sendEmptyMsgDelayToHandlerByExecutor(CHECK_IN_ORDER, 2000);
            couponId = 0;
            if (mDialogUtils != null) {
                mDialogUtils.dismiss();
            }
        }
    }

}
