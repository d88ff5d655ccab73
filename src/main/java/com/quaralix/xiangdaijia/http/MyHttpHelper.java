/*
 * Turns server replies into beans and builds parameter sets for requests. Every envelope parser
 * starts in replyJson, which parses the reply and calls toLogin on NOAUTH. okData then returns
 * data only for OK and reports other statuses through onError, and objectByJson and listByJson
 * bind that data to a class with fastjson. resultByJson and wxPayInforesultByJson return status
 * and message lists instead of beans. The parameter builders copy bean fields into RequestParams
 * under the server's key names, turning numbers and flags into strings where needed. No state is
 * kept between calls.
 */
package com.quaralix.xiangdaijia.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.loopj.android.http.RequestParams;
import com.quaralix.xiangdaijia.bean.BankInfo;
import com.quaralix.xiangdaijia.bean.CarInfo;
import com.quaralix.xiangdaijia.bean.Client;
import com.quaralix.xiangdaijia.bean.MyAccountInfo;
import com.quaralix.xiangdaijia.bean.MyCouponInfo;
import com.quaralix.xiangdaijia.bean.MyDriverLocationInfo;
import com.quaralix.xiangdaijia.bean.MyJoinActivityInfo;
import com.quaralix.xiangdaijia.bean.MyNoticeInfo;
import com.quaralix.xiangdaijia.bean.MyOrderAmount;
import com.quaralix.xiangdaijia.bean.MyOrderDriver;
import com.quaralix.xiangdaijia.bean.MyOrderInfo;
import com.quaralix.xiangdaijia.bean.MyOrderType;
import com.quaralix.xiangdaijia.bean.MyTiXianInfo;
import com.quaralix.xiangdaijia.listener.MyHttpDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数和返回数据解析。返回格式 {"httpStatus":"OK|ERROR|FAILURE|NOAUTH","httpMsg":"...","data":...}
 */
public class MyHttpHelper {

    public MyHttpHelper(Context context) {
    }

    //------------------------解析--------------//

    /**
     * 解析返回格式；NOAUTH 调 toLogin
     */
    private JSONObject replyJson(String json, MyHttpDataListener listener) {
        JSONObject object;
        try {
            // On malformed JSON this returns null with no listener callback, the same null a
            // caller gets for an error reply.
            object = JSON.parseObject(json);
        } catch (JSONException e) {
            return null;
        }
        // NOAUTH is matched without regard to case. The object is still returned so callers can
        // read the rest of the envelope.
        if (object != null && "NOAUTH".equalsIgnoreCase(object.getString("httpStatus")) && listener != null) {
            listener.toLogin();
        }
        return object;
    }

    /**
     * OK 时返回 data；NOAUTH 调 toLogin，ERROR/FAILURE 调 onError(httpMsg)，返回 null
     */
    private String okData(String json, MyHttpDataListener listener) {
        // Example: {"httpStatus":"ERROR","httpMsg":"m"} calls onError("m") and returns null. An OK
        // reply without a data field also returns null, with no callback.
        JSONObject object = replyJson(json, listener);
        if (object == null) {
            return null;
        }
        String httpStatus = object.getString("httpStatus");
        if ("OK".equalsIgnoreCase(httpStatus)) {
            // getString gives the data field's JSON text when data is an object or array, and the
            // callers parse that text again with the target class.
            return object.getString("data");
        }
        // NOAUTH is left out because replyJson has already called toLogin. A missing httpStatus is
        // neither OK nor NOAUTH, so it goes to onError.
        if (listener != null && !"NOAUTH".equalsIgnoreCase(httpStatus)) {
            listener.onError(object.getString("httpMsg"));
        }
        return null;
    }

    <T> T objectByJson(String json, MyHttpDataListener listener, Class<T> clazz) {
        // Package-private so MyHttpUtils can use it. null covers a malformed reply, a non-OK
        // status and an OK reply without data alike.
        String data = okData(json, listener);
        return data == null ? null : JSON.parseObject(data, clazz);
    }

    <T> List<T> listByJson(String json, MyHttpDataListener listener, Class<T> clazz) {
        String data = okData(json, listener);
        // Data such as [{...},{...}] becomes a two-element list of clazz. As with objectByJson,
        // any non-OK reply gives null, not an empty list.
        return data == null ? null : JSON.parseArray(data, clazz);
    }

    /**
     * [httpStatus, OK 时为 data（无 data 时为 httpMsg），否则为 httpMsg]；NOAUTH 调 toLogin
     */
    public List<String> resultByJson(String json, MyHttpDataListener listener) {
        // onError is never called here: the caller reads the status from the first element.
        JSONObject object = replyJson(json, listener);
        if (object == null) {
            return null;
        }
        String httpStatus = object.getString("httpStatus");
        List<String> result = new ArrayList<String>();
        result.add(httpStatus);
        String data = object.getString("data");
        // {"httpStatus":"OK","data":"5"} gives ["OK","5"], OK without data gives ["OK", httpMsg],
        // and {"httpStatus":"ERROR","httpMsg":"m"} gives ["ERROR","m"].
        result.add("OK".equalsIgnoreCase(httpStatus) && data != null ? data : object.getString("httpMsg"));
        return result;
    }

    /**
     * [httpStatus, httpMsg, 微信支付信息（OK 时的 data）]
     */
    public List<String> wxPayInforesultByJson(String json, MyHttpDataListener listener) {
        // The list has two elements, or three when the status is OK and data is present, so
        // callers must check its size before reading the payment info.
        JSONObject object = replyJson(json, listener);
        if (object == null) {
            return null;
        }
        String httpStatus = object.getString("httpStatus");
        List<String> result = new ArrayList<String>();
        result.add(httpStatus);
        result.add(object.getString("httpMsg"));
        // The data field is read twice, once for the null check and once to store it.
        if ("OK".equalsIgnoreCase(httpStatus) && object.getString("data") != null) {
            result.add(object.getString("data"));
        }
        return result;
    }

    public List<MyNoticeInfo> getNoticesByJson(String json, MyHttpDataListener listener) {
        return listByJson(json, listener, MyNoticeInfo.class);
    }

    public List<MyJoinActivityInfo> getJoinActivityInfoByJson(String json, MyHttpDataListener listener) {
        return listByJson(json, listener, MyJoinActivityInfo.class);
    }

    public MyOrderDriver getMyOrderDriverInfo(String json, MyHttpDataListener listener) {
        return objectByJson(json, listener, MyOrderDriver.class);
    }

    /**
     * 推送消息（司机接单）中的订单司机信息，不带返回格式
     */
    public MyOrderDriver getMyOrderDriverByJson(String json) {
        // This body is a bare MyOrderDriver object with no envelope, so no status check and no
        // listener apply. Malformed input gives null.
        try {
            return JSON.parseObject(json, MyOrderDriver.class);
        } catch (JSONException e) {
            return null;
        }
    }

    public List<MyOrderAmount> getOrderAmountByJson(String json, MyHttpDataListener listener) {
        return listByJson(json, listener, MyOrderAmount.class);
    }

    public MyDriverLocationInfo getDriverLocationInfoByJson(String json, MyHttpDataListener listener) {
        return objectByJson(json, listener, MyDriverLocationInfo.class);
    }

    public MyOrderType getOrderTypeByJson(String json, MyHttpDataListener listener) {
        return objectByJson(json, listener, MyOrderType.class);
    }

    public Client getClientInfoByJson(String json, MyHttpDataListener listener) {
        return objectByJson(json, listener, Client.class);
    }

    public List<CarInfo> carInfoByJson(String json, MyHttpDataListener listener) {
        return listByJson(json, listener, CarInfo.class);
    }

    public MyCouponInfo getCouponInfoByJson(String json, MyHttpDataListener listener) {
        // The data array holds coupons directly, and they are wrapped into one MyCouponInfo. A
        // non-OK reply gives null, not an empty wrapper.
        List<MyCouponInfo.CouponInfo> couponInfos = listByJson(json, listener, MyCouponInfo.CouponInfo.class);
        if (couponInfos == null) {
            return null;
        }
        MyCouponInfo myCouponInfo = new MyCouponInfo();
        myCouponInfo.setCouponInfos(couponInfos);
        return myCouponInfo;
    }

    public List<MyAccountInfo> getMyAccountInfos(String json, MyHttpDataListener listener) {
        return listByJson(json, listener, MyAccountInfo.class);
    }

    public List<MyTiXianInfo> getTiXianHistoryInfos(String json, MyHttpDataListener listener) {
        return listByJson(json, listener, MyTiXianInfo.class);
    }

    public List<BankInfo> getBankInfos(String json, MyHttpDataListener listener) {
        return listByJson(json, listener, BankInfo.class);
    }

    //------------------------参数--------------//

    public RequestParams getJoinActivityParams(int id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        return params;
    }

    public RequestParams getCalAmountParams(MyOrderInfo orderInfo) {
        RequestParams params = new RequestParams();
        params.put("cityCode", orderInfo.getCityCode());
        params.put("type", orderInfo.getOrderType().getType());
        params.put("time", orderInfo.getTime());
        // Appending "" turns the numeric distance into its decimal string.
        params.put("distance", orderInfo.getDistance() + "");
        return params;
    }

    public RequestParams getCreateOrderParams(MyOrderInfo orderInfo) {
        RequestParams params = new RequestParams();
        params.put("cityCode", orderInfo.getCityCode());
        params.put("type", orderInfo.getOrderType().getType());
        params.put("orderType", orderInfo.getOrderType().getOrderType());
        params.put("setOutTime", orderInfo.getSetOutTime());
        params.put("time", orderInfo.getTime());
        params.put("distance", orderInfo.getDistance() + "");
        params.put("totalAmount", orderInfo.getTotalAmount() + "");
        // The boolean is sent as "1" or "0".
        params.put("pinChe", orderInfo.isPinChe() ? "1" : "0");
        // Adds startAddress, startLatitude and startLongitude, then the same three end* keys. A
        // null PoiItem adds none of its keys.
        putPoi(params, "start", orderInfo.getmPositionPoiItem());
        putPoi(params, "end", orderInfo.getmDestinationPoiItem());
        return params;
    }

    private void putPoi(RequestParams params, String prefix, PoiItem poiItem) {
        // Key names are the prefix plus a fixed suffix, e.g. prefix "end" gives endAddress.
        if (poiItem != null) {
            params.put(prefix + "Address", poiItem.getTitle());
            params.put(prefix + "Latitude", poiItem.getLatLonPoint().getLatitude() + "");
            params.put(prefix + "Longitude", poiItem.getLatLonPoint().getLongitude() + "");
        }
    }

    public RequestParams getDriverLocationInfoParams(int driverId) {
        RequestParams params = new RequestParams();
        params.put("driverId", driverId);
        return params;
    }

    public RequestParams upDateLocationParams(ClientLocationInfo locationInfo) {
        RequestParams params = new RequestParams();
        params.put("lng", locationInfo.getLng());
        params.put("lat", locationInfo.getLat());
        params.put("speed", locationInfo.getSpeed());
        params.put("direction", locationInfo.getDirection());
        params.put("locationType", locationInfo.getLocationType());
        // The float accuracy is sent as its decimal string. locationType goes in as an int.
        params.put("accuracy", locationInfo.getAccuracy() + "");
        return params;
    }

    public RequestParams getCarInfosParams(double latitude, double longitude, String type, String orderType) {
        RequestParams params = new RequestParams();
        // Coordinates are turned into strings with Java's default double formatting.
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");
        params.put("type", type);
        params.put("orderType", orderType);
        return params;
    }

    public RequestParams getPayOrderInfoParams(int orderId, String payChannel, int couponId) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("payChannel", payChannel);
        // couponId is sent even when the caller has no coupon, with whatever int was passed.
        params.put("couponId", couponId);
        return params;
    }

    public RequestParams getMyAccountInfoParams(int page, int count) {
        // Account history and withdrawal history use the same page and count keys.
        return getPageParams(page, count);
    }

    public RequestParams getTiXianHistoryParams(int page, int count) {
        return getPageParams(page, count);
    }

    public RequestParams getChooseBankParams(int page, int count, String name) {
        RequestParams params = getPageParams(page, count);
        params.put("name", name);
        return params;
    }

    public RequestParams getBankParams(int page, int count, String name, String cardBin) {
        // Builds on the other builders, giving page, count, name and cardBin in one set.
        RequestParams params = getChooseBankParams(page, count, name);
        params.put("cardBin", cardBin);
        return params;
    }

    private RequestParams getPageParams(int page, int count) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("count", count);
        return params;
    }

    public RequestParams getTiXianPwdParams(String pwd) {
        RequestParams params = new RequestParams();
        params.put("pwd", pwd);
        return params;
    }

    public RequestParams getTiXianParams(String bankNo, String holderName, String khBank, String bankId, String amount) {
        RequestParams params = new RequestParams();
        params.put("bankNo", bankNo);
        params.put("holderName", holderName);
        params.put("khBank", khBank);
        params.put("bankId", bankId);
        params.put("amount", amount);
        return params;
    }

    public RequestParams getModifyPayPwdParams(String idCardNo, String newPwd, String rePwd) {
        RequestParams params = new RequestParams();
        params.put("idCardNo", idCardNo);
        params.put("newPwd", newPwd);
        params.put("rePwd", rePwd);
        return params;
    }

    public RequestParams getRechargeParams(String amount) {
        RequestParams params = new RequestParams();
        params.put("amount", amount);
        return params;
    }
}
