/*
 * Gathers the helpers that app screens inherit: null and empty checks, asset and resource reading,
 * location permission and map centring, an update check, ads, login, payment hand-off and spoken
 * tips. The network methods share one pattern. Each sends an async GET or POST to SERVER, and its
 * handler parses the reply with MyHttpHelper.resultByJson. It acts only when element 0 equals "OK"
 * (case ignored) and reads the payload from element 1. Both ad methods go through the private
 * getAds, which sends nothing without an ad code and calls back only for a non-empty list. The
 * TipHelper is built on the first speak call and stopped in onDestroy.
 */
package com.quaralix.xiangdaijia;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.google.common.io.ByteStreams;
import com.loopj.android.http.RequestParams;
import com.quaralix.xiangdaijia.alipay.util.Alipay;
import com.quaralix.xiangdaijia.alipay.util.MyPayInfo;
import com.quaralix.xiangdaijia.bean.ADBean;
import com.quaralix.xiangdaijia.bean.Client;
import com.quaralix.xiangdaijia.dialog.MyAdDialog;
import com.quaralix.xiangdaijia.dialog.MyDialogUtils;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyBinaryHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyProgTextHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyOrientationListener;
import com.quaralix.xiangdaijia.listener.MyPayResultInterface;
import com.quaralix.xiangdaijia.utils.BitmapUtil;
import com.quaralix.xiangdaijia.utils.PermissionUtils;
import com.quaralix.xiangdaijia.utils.TipHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 基础Activity：判空、权限、定位、广告、更新、登录、语音
 * PayByWX stands in for the WeChat Pay SDK (not served): it always answers unpaid.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Base address that every API path in this class is appended to.
     */
    private static final String SERVER = "http://203.0.113.10:8081";
    /**
     * Request code for the location permission prompt; the answer comes back to
     * onRequestPermissionsResult with this value.
     */
    private static final int REQUEST_LOCATION = 12;
    /**
     * Request code handed to the GPS dialog opened by checkOpenGps.
     */
    private static final int REQUEST_OPEN_GPS = 17;

    /**
     * Stays null until the first speak call; onDestroy stops it only if it exists.
     */
    private TipHelper mTipHelper;

    //------------------------判空--------------//
    public boolean notNull(Object object) {
        return object != null;
    }

    /**
     * Returns true as soon as any argument is null; a call with no arguments skips the loop and
     * returns false.
     */
    public boolean isNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every string is non-null and non-empty, e.g. notEmpty("a", "") is false; a
     * call with no arguments returns true.
     */
    public boolean notEmpty(String... strings) {
        for (String s : strings) {
            if (isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty(String s) {
        // Whitespace is not trimmed, so " " counts as non-empty.
        return s == null || s.isEmpty();
    }

    //------------------------资源--------------//
    public Bitmap getBitMapFormRes(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public Bitmap getBitMapFormInputStream(Context context, InputStream inputStream) {
        return BitmapUtil.getBitMapFormInputStream(context, inputStream);
    }

    /**
     * Reads the whole asset as UTF-8 text and returns null when it cannot be opened or read, so
     * callers must check for null.
     */
    public String getFromAssets(String fileName) {
        try {
            InputStream in = getAssets().open(fileName);
            try {
                return new String(ByteStreams.toByteArray(in), "UTF-8");
            } finally {
                // The inner finally closes the stream even when reading fails; an IOException from
                // close also reaches the catch and turns the result into null.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    //------------------------定位--------------//
    public void centerToMyLocation(AMap aMap, AMapLocationClient locationClient,
                                   MyOrientationListener orientationListener, AMapLocation location) {
        // The client and the orientation listener are started only when not already running, so
        // repeated calls don't restart them.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.startLocation();
        }
        if (orientationListener != null && !orientationListener.isStarted()) {
            orientationListener.start();
        }
        // Without a known location the camera stays where it is; otherwise it animates to the
        // point at zoom level 17.
        if (aMap != null && location != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 17));
        }
    }

    //------------------------权限--------------//
    public boolean checkLocationPermission() {
        // Checks fine location only, so having just coarse location still counts as not granted.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void permissionLocation() {
        if (!checkLocationPermission()) {
            // Asks for fine and coarse location together; nothing is asked when fine location is
            // already granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    public void checkOpenGps() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A null manager shows no dialog; only the GPS provider is tested, so network location
        // being on does not count.
        if (manager != null && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new MyDialogUtils(this, this).openGps(REQUEST_OPEN_GPS);
        }
    }

    public void permissionExternalStorage() {
        PermissionUtils.permissionExternalStorage(this);
    }

    public void permissionCallPhone() {
        PermissionUtils.permissionCallPhone(this);
    }

    public void callPhone(String phone) {
        PermissionUtils.callPhone(this, phone);
    }

    /**
     * The bundle travels as the "bundle" extra, which ChoosePosition reads with
     * getBundleExtra("bundle"). The context only builds the Intent; this activity starts it and
     * receives the result.
     */
    public void intentActivityWithBundleForResult(Context context, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Compares each running service's fully qualified class name for an exact match.
     */
    public static boolean isServiceWorked(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    //------------------------更新--------------//
    public void checkAppUpdate() {
        // The payload must carry versionCode, versionName, content and url for the prompt below.
        MyAsyncHttpUtils.get(SERVER + "/api/app/version", new MyTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> result = new MyHttpHelper(BaseActivity.this).resultByJson(responseString, null);
                // Stops on a non-OK reply or when the activity is finishing, so no dialog is
                // attached to a closing window.
                if (result == null || !"OK".equalsIgnoreCase(result.get(0)) || isFinishing()) {
                    return;
                }
                JSONObject version = JSON.parseObject(result.get(1));
                int versionCode;
                try {
                    versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                // Prompts only when the server's code is strictly higher, e.g. server 13 against
                // installed 12 shows the dialog, while 12 against 12 does not. A missing
                // versionCode reads as 0 through fastjson's getIntValue.
                if (version.getIntValue("versionCode") > versionCode) {
                    final String url = version.getString("url");
                    new AlertDialog.Builder(BaseActivity.this)
                            .setTitle("发现新版本 " + version.getString("versionName"))
                            .setMessage(version.getString("content"))
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The link goes through MyAsyncHttpUtils.toServer and is then
                                    // opened by whichever app handles ACTION_VIEW.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyAsyncHttpUtils.toServer(url))));
                                }
                            })
                            .setNegativeButton("以后再说", null)
                            .show();
                }
            }
        });
    }

    //------------------------广告--------------//
    private void getAds(AMapLocation location, final AdListener adListener) {
        // Without an ad code no request is sent and the listener is never called.
        if (location == null || isEmpty(location.getAdCode())) {
            return;
        }
        MyAsyncHttpUtils.get(SERVER + "/api/ad?adcode=" + location.getAdCode(), new MyTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> result = new MyHttpHelper(BaseActivity.this).resultByJson(responseString, null);
                // The listener runs only for an OK reply whose payload parses to at least one ad.
                if (result != null && "OK".equalsIgnoreCase(result.get(0))) {
                    List<ADBean.ADInfo> adInfos = JSON.parseArray(result.get(1), ADBean.ADInfo.class);
                    if (adInfos != null && adInfos.size() > 0) {
                        adListener.onAds(adInfos);
                    }
                }
            }
        });
    }

    /**
     * Receives the parsed, non-empty ad list from getAds.
     */
    private interface AdListener {
        void onAds(List<ADBean.ADInfo> adInfos);
    }

    /**
     * 下载开屏广告图片到 files/start_ad.png
     */
    public void downloadStartAD(AMapLocation location) {
        getAds(location, new AdListener() {
            @Override
            public void onAds(List<ADBean.ADInfo> adInfos) {
                // Only the first ad's picture is fetched; its getPics path is appended to the ad
                // host.
                MyAsyncHttpUtils.get("http://admin.ads.example/" + adInfos.get(0).getPics(), new MyBinaryHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                        try {
                            // Each download overwrites start_ad.png in app-private storage; a
                            // write error is only printed.
                            FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "start_ad.png"));
                            try {
                                out.write(binaryData);
                            } finally {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed download leaves any earlier start_ad.png untouched.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    }
                });
            }
        });
    }

    public void showMainAD(AMapLocation location) {
        getAds(location, new AdListener() {
            @Override
            public void onAds(List<ADBean.ADInfo> adInfos) {
                // The reply can arrive after the activity began finishing; in that case no dialog
                // is shown.
                if (!isFinishing()) {
                    new MyAdDialog(BaseActivity.this, getWindow().getDecorView()).setAd(adInfos);
                }
            }
        });
    }

    public void updateAdCode(Client client, AMapLocation location) {
        if (location == null || isEmpty(location.getAdCode())) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("adcode", location.getAdCode());
        // The handler is a plain MyTextHttpResponseHandler, so the reply is not examined here.
        MyAsyncHttpUtils.post(SERVER + "/api/member/updateAdcode", params, new MyTextHttpResponseHandler());
    }

    //------------------------登录--------------//
    public void login(final String phone, final String pwd_edt, String pwd) {
        // On OK the phone is stored in the private "user" preferences and any "pwd_edt" entry is
        // removed; otherwise the server's message from element 1 is shown.
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("pwd", pwd);
        MyAsyncHttpUtils.post(SERVER + "/api/login", params, new MyProgTextHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<String> result = new MyHttpHelper(BaseActivity.this).resultByJson(responseString, null);
                if (result != null && "OK".equalsIgnoreCase(result.get(0))) {
                    getSharedPreferences("user", MODE_PRIVATE).edit()
                            .putString("phone", phone)
                            .remove("pwd_edt")
                            .apply();
                    MyToastDialog.show(BaseActivity.this, "登录成功");
                } else {
                    // A null parse result falls back to the generic failure text.
                    MyToastDialog.show(BaseActivity.this, result == null ? "登录失败" : result.get(1));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyToastDialog.show(BaseActivity.this, "登录失败，请检查网络");
            }
        });
    }

    //------------------------支付--------------//
    public void PayByAli(String orderInfo, MyPayResultInterface payResultInterface) {
        // The result reaches payResultInterface later, posted to the main thread by Alipay.
        new Alipay(this).payV2(orderInfo, payResultInterface);
    }

    /**
     * 微信支付替身（微信SDK未接入）：以支付结果广播回答 -1（未支付）
     */
    public void PayByWX(String payInfo) {
        // Replies at once with a broadcast limited to this package and to receivers holding the
        // app broadcast permission; listeners for this action read the "order_title" extra.
        Intent intent = new Intent("com.quaralix.xiangdaijia.WXPAY_RESULT_ACTION");
        intent.setPackage(getPackageName());
        intent.putExtra("order_title", -1);
        sendBroadcast(intent, "com.quaralix.xiangdaijia.permission.APP_BROADCAST");
    }

    //------------------------推送--------------//
    public MyPayInfo getPayInfo(String payInfoJson) {
        // fastjson fills MyPayInfo through its setters, so the JSON keys must be orderId,
        // payChannel, realPay and no.
        return JSON.parseObject(payInfoJson, MyPayInfo.class);
    }

    public void speak(String text) {
        if (mTipHelper == null) {
            mTipHelper = new TipHelper(this);
        }
        mTipHelper.speak(text);
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped before the activity is torn down.
        if (mTipHelper != null) {
            mTipHelper.stopSpeak();
        }
        super.onDestroy();
    }
}
