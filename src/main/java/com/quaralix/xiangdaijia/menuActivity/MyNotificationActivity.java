/*
 * Shows the member's messages in a ListView. onCreate binds a SimpleAdapter to mData and makes one
 * GET to the message API. On success each parsed MyNoticeInfo becomes a title/content/time row and
 * the adapter is refreshed. The activity is also the MyHttpDataListener handed to the JSON helper,
 * so its toLogin and onError callbacks turn failures into toasts. The empty view shows until rows
 * arrive.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyNoticeInfo;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyHttpDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * 我的消息
 */
public class MyNotificationActivity extends BaseActivity implements MyHttpDataListener {

    ListView lv_notification;
    /**
     * The adapter holds this same list, so rows must be added to it in place; a new list would not
     * be seen by notifyDataSetChanged.
     */
    List<Map<String, String>> mData = new ArrayList<>();
    SimpleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle("我的消息");
        lv_notification = (ListView) findViewById(R.id.lv_notification);
        lv_notification.setEmptyView(findViewById(R.id.tv_empty));
        // The keys "title", "content" and "time" map, in order, to the three TextViews, so each
        // row map must use exactly these keys.
        mAdapter = new SimpleAdapter(this, mData, R.layout.item_notification,
                new String[]{"title", "content", "time"}, new int[]{R.id.tv_title, R.id.tv_content, R.id.tv_time});
        lv_notification.setAdapter(mAdapter);

        MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/message", new MyTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                List<MyNoticeInfo> infos = new MyHttpHelper(MyNotificationActivity.this).getNoticesByJson(responseString, MyNotificationActivity.this);
                // A null result leaves the list as it was; any message to the user goes through
                // this activity's listener callbacks.
                if (infos == null) return;
                for (MyNoticeInfo info : infos) {
                    Map<String, String> row = new HashMap<>();
                    row.put("title", info.getTitle());
                    row.put("content", info.getContent());
                    // A read_flag of "0" adds "  未读" to the time text: "10:30" becomes "10:30
                    // 未读". Any other value, null included, shows the time alone.
                    row.put("time", info.getCreate_time() + ("0".equals(info.getRead_flag()) ? "  未读" : ""));
                    mData.add(row);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void toLogin() {
        MyToastDialog.show(this, "请先登录");
    }

    @Override
    public void onError(Object object) {
        // The cast expects the helper to pass a String message.
        MyToastDialog.show(this, (String) object);
    }
}
