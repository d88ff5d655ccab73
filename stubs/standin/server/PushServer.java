// Stands in for the app's server push (not in the repo): sends {"title","message","extra"} to every connected client.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

class PushServer extends WebSocketServer {
    final CountDownLatch started = new CountDownLatch(1);

    PushServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    void send(String title, String message, String extra) {
        JSONObject json = new JSONObject(true);
        json.put("title", title);
        json.put("message", message);
        json.put("extra", extra);
        broadcast(json.toJSONString());
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("push: " + ex);
    }
}
