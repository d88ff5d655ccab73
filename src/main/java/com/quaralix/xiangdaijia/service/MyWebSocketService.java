/*
 * A service holding one WebSocket connection. onCreate builds the client on the address returned
 * by MyAsyncHttpUtils.toServer and connects, and onDestroy closes it. Each text message is parsed
 * as a JSON object, and its "title", "message" and "extra" become extras of a broadcast limited to
 * this package and to holders of a permission. Open, close and error are only logged. onBind
 * returns null, so the service cannot be bound.
 */
package com.quaralix.xiangdaijia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * 订单消息推送：接收服务器的 WebSocket 消息 {"title","message","extra"}，转成订单消息广播
 */
public class MyWebSocketService extends Service {

    private static final String TAG = "MyWebSocketService";
    private static final String ACTION_ORDER_MESSAGE = "com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION";

    private WebSocketClient mClient;
    /**
     * The WebSocket client calls back on its own thread, so the broadcast is posted to the main
     * thread through this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        URI uri = URI.create(MyAsyncHttpUtils.toServer("ws://203.0.113.10:8081/websocket"));
        mClient = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                Log.i(TAG, "onOpen");
            }

            @Override
            public void onMessage(String message) {
                // A key missing from the message gives a null extra.
                JSONObject object = JSON.parseObject(message);
                final Intent intent = new Intent(ACTION_ORDER_MESSAGE);
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("order_title", object.getString("title"));
                intent.putExtra("order_message", object.getString("message"));
                intent.putExtra("order_extra", object.getString("extra"));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only receivers holding this permission get the broadcast.
                        sendBroadcast(intent, "com.quaralix.xiangdaijia.permission.APP_BROADCAST");
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.i(TAG, "onClose: " + reason);
            }

            @Override
            public void onError(Exception ex) {
                Log.i(TAG, "onError: " + ex);
            }
        };
        // connect starts the client's own thread and returns before onOpen is called.
        mClient.connect();
    }

    @Override
    public void onDestroy() {
        mClient.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
