/*
 * Keeps one lazily built AsyncHttpClient and one PersistentCookieStore, which MyHttpUtils also
 * reads, so the login session carries across asynchronous and blocking requests. getClient always
 * asks getCookieStore first, and getCookieStore rebuilds the store and drops the client whenever
 * MyApp's instance has changed. The get and post shortcuts pass every URL through toServer before
 * sending, so a system property can redirect all traffic to another host.
 */
package com.quaralix.xiangdaijia.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.quaralix.xiangdaijia.utils.MyApp;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 异步请求，PersistentCookieStore 保存登录会话
 */
public class MyAsyncHttpUtils {

    private static AsyncHttpClient client;
    private static PersistentCookieStore cookieStore;
    private static Context mContext;

    public static AsyncHttpClient getClient() {
        // Must come before the null check: getCookieStore may set client to null, and the rebuilt
        // client then gets the new store.
        PersistentCookieStore store = getCookieStore();
        if (client == null) {
            client = new AsyncHttpClient() {
                // 每个请求各用一个上下文（其上为共用的、带 cookie 的上下文）：同时进行的请求不再互相拿到对方的连接
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                               String contentType, ResponseHandlerInterface responseHandler, Context context) {
                    // A BasicHttpContext with a parent reads the shared context's attributes, such
                    // as the cookie store, but keeps its own writes for this request only.
                    return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
                }
            };
            client.setCookieStore(store);
        }
        return client;
    }

    /**
     * 应用（MyApp）换了时重建，客户端随之重建
     */
    public static PersistentCookieStore getCookieStore() {
        // Compared by reference, so any new MyApp object causes a new store and a fresh client on
        // the next getClient call.
        if (cookieStore == null || mContext != MyApp.getInstance()) {
            mContext = MyApp.getInstance();
            cookieStore = new PersistentCookieStore(mContext);
            client = null;
        }
        return cookieStore;
    }

    public static RequestHandle get(String url, ResponseHandlerInterface handler) {
        return getClient().get(toServer(url), handler);
    }

    public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
        return getClient().post(toServer(url), params, handler);
    }

    public static RequestHandle post(String url, ResponseHandlerInterface handler) {
        return getClient().post(toServer(url), handler);
    }

    /**
     * 将 scheme://host:port 换成系统属性 xiangdaijia.server（http/https）或 xiangdaijia.push（ws/wss）；未设置时原样返回
     */
    public static String toServer(String url) {
        if (url == null) {
            return null;
        }
        // ws and wss URLs both start with "ws" and read xiangdaijia.push; all other URLs read
        // xiangdaijia.server.
        String server = System.getProperty(url.startsWith("ws") ? "xiangdaijia.push" : "xiangdaijia.server");
        int start = url.indexOf("://");
        // Returned unchanged when the property is unset, when there is no "://", or when the
        // scheme starts with neither http nor ws.
        if (server == null || start < 0 || !(url.startsWith("http") || url.startsWith("ws"))) {
            return url;
        }
        int path = url.indexOf('/', start + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
