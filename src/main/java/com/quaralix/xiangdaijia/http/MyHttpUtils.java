/*
 * Makes blocking HTTP calls for a few account and order actions. Each public method builds an
 * optional form body and runs request on a shared thread pool while the calling thread waits. The
 * body is decoded as UTF-8 and handed to MyHttpHelper with no listener. The session is shared by
 * copying unexpired cookies from MyAsyncHttpUtils' cookie store into each connection, and the host
 * is rewritten by MyAsyncHttpUtils.toServer. Any failure along the way ends as a null result.
 */
package com.quaralix.xiangdaijia.http;

import android.content.Context;

import com.google.common.io.ByteStreams;
import com.quaralix.xiangdaijia.bean.ClientAmount;
import com.quaralix.xiangdaijia.bean.MyCompanyInfo;
import com.quaralix.xiangdaijia.bean.MyCouponInfo;
import com.quaralix.xiangdaijia.bean.MyTuiJianInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * 同步请求（带 MyAsyncHttpUtils 的登录 Cookie），请求在后台线程执行，调用方等待结果
 */
public class MyHttpUtils {

    /**
     * Static, so every instance shares it. A cached pool starts threads as needed and reuses idle
     * ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private MyHttpHelper myHttpHelper;

    public MyHttpUtils(Context context) {
        myHttpHelper = new MyHttpHelper(context);
    }

    public MyCompanyInfo getCompanyInfoByGET(String url) {
        // A null form means GET. With no listener, NOAUTH and error replies cause no callback,
        // only a null result.
        return myHttpHelper.objectByJson(requestString(url, null), null, MyCompanyInfo.class);
    }

    public List<String> cancelOrder(String url, int orderId) {
        return myHttpHelper.resultByJson(requestString(url, form("orderId", orderId + "")), null);
    }

    public MyCouponInfo getCouponInfo(String url) {
        // The empty form makes this a POST with an empty body rather than a GET.
        return myHttpHelper.getCouponInfoByJson(requestString(url, ""), null);
    }

    public List<String> evaluateDriver(String url, int orderId, String evaluation, int score) {
        return myHttpHelper.resultByJson(requestString(url,
                form("orderId", orderId + "", "evaluation", evaluation, "score", score + "")), null);
    }

    public List<String> duiHuanCode(String url, String code) {
        return myHttpHelper.resultByJson(requestString(url, form("code", code)), null);
    }

    public List<MyTuiJianInfo> getMyTuiJianByGET(String url) {
        return myHttpHelper.listByJson(requestString(url, null), null, MyTuiJianInfo.class);
    }

    public ClientAmount getClientYeAmount(String url) {
        return myHttpHelper.objectByJson(requestString(url, ""), null, ClientAmount.class);
    }

    public List<String> getRechangeItemByGET(String url) {
        return myHttpHelper.listByJson(requestString(url, null), null, String.class);
    }

    private String requestString(String url, String form) {
        byte[] bytes = request(url, form);
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * Arguments come in key, value pairs, e.g. form("orderId", "12", "score", "5") gives
     * orderId=12&score=5.
     */
    private String form(String... keyValues) {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                // Keys are appended as given. Only values are URL-encoded, so "a b" becomes a+b.
                builder.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * form 为 null 时 GET，否则 POST 表单；失败返回 null
     */
    private byte[] request(final String url, final String form) {
        try {
            // get() blocks until connect finishes. An exception from connect, wrapped by get, and
            // interruption both end in the catch and give null.
            return EXECUTOR.submit(new Callable<byte[]>() {
                @Override
                public byte[] call() throws Exception {
                    return connect(url, form);
                }
            }).get();
        } catch (Exception e) {
            return null;
        }
    }

    private byte[] connect(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(MyAsyncHttpUtils.toServer(url)).openConnection();
        // Each of connecting and reading may wait up to 10 seconds, which bounds how long the
        // caller stays blocked.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        StringBuilder cookies = new StringBuilder();
        // Expired cookies are skipped. The others are joined as name=value; with a trailing
        // separator.
        for (Cookie cookie : MyAsyncHttpUtils.getCookieStore().getCookies()) {
            if (!cookie.isExpired(new Date())) {
                cookies.append(cookie.getName()).append('=').append(cookie.getValue()).append("; ");
            }
        }
        // The header is set even when no cookie is left, with an empty value.
        connection.setRequestProperty("Cookie", cookies.toString());
        if (form != null) {
            connection.setRequestMethod("POST");
            // setDoOutput must come before getOutputStream. Writing the body sends the request.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        try {
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return ByteStreams.toByteArray(in);
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including the non-200 return and read errors.
            connection.disconnect();
        }
    }
}
