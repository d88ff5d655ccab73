/*
 * Shows withdrawal records one page at a time. initMsg builds the shared MyHttpHelper and posts a
 * request for page 1. Each response is parsed into the myTiXianInfos field and wrapped in a new
 * MyModelAdapter for the list. Prev and Next change pageIndex and post again, with Next relying on
 * the last response to judge whether another page exists. onCreate must run initView before
 * initMsg, so the list view and context exist when a response arrives.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyTiXianInfo;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyProgTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyHttpDataListener;
import com.quaralix.xiangdaijia.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyTiXianHistoryActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "BAIDUMAPFORTEST";
    ImageButton arrow_back;
    TextView btn_preV,btn_next;
    /**
     * Set to this activity in initView and used by the adapter to inflate rows.
     */
    Context context;
    ListView lv_model;
    MyHttpHelper myHttpHelper;
    /**
     * Shared by the response callback, which replaces it on every fetch, and the Next handler,
     * which reads its size. It is null until the first successful parse and after any parse that
     * yields null.
     */
    List<MyTiXianInfo> myTiXianInfos;
    /**
     * Counts from 1. It changes before each refetch, so it names the page last requested, which
     * may differ from the page on screen if that request fails.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_history);
        initActionBar();
        initView();
        initMsg();
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }
    private void initView(){
        context = this;
        lv_model = (ListView) findViewById(R.id.lv_model);
        btn_preV = (TextView) findViewById(R.id.btn_preV);
        btn_next = (TextView) findViewById(R.id.btn_next);
        btn_preV.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }
    private void initMsg(){
        myHttpHelper = new MyHttpHelper(this);
        setAdapter("http://203.0.113.10:8081/api/tixianjilu",pageIndex,pageSize);
    }
    /**
     * The parameters shadow the fields, so the page sent is the value passed in. Callers pass the
     * fields after updating them.
     */
    private void setAdapter(String url_upDate, int pageIndex, int pageSize){
        RequestParams params = myHttpHelper.getTiXianHistoryParams(pageIndex,pageSize);
        MyAsyncHttpUtils.post(url_upDate,params,new MyProgTextHttpResponseHandler(this){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                super.onSuccess(statusCode, headers, res);
                Log.i(TAG, "onSuccess:setAdapter: "+res);
                myTiXianInfos = myHttpHelper.getTiXianHistoryInfos(res, new MyHttpDataListener() {
                    @Override
                    public void toLogin() {

                    }

                    @Override
                    public void onError(Object object) {

                    }
                });
                // On a null result, the previous adapter and rows stay on screen while the field
                // is null. Next then does nothing until a later fetch succeeds.
                if(myTiXianInfos == null){
                    ToastUtil.show(MyTiXianHistoryActivity.this,"暂未获取到信息，请稍后再试");
                }else {
                    // Each page gets a fresh adapter instead of updating the old one, so
                    // ListView.setAdapter also resets the list's scroll position.
                    brandAdapter = new MyModelAdapter(myTiXianInfos);
                    lv_model.setAdapter(brandAdapter);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_preV:
                // Example: on page 3, Prev sets pageIndex to 2 and refetches. On page 1, it only
                // shows the first-page toast.
                if(pageIndex>1) {
                    pageIndex--;
                    Log.i(TAG, "onClick: "+pageIndex);
                    setAdapter("http://203.0.113.10:8081/api/tixianjilu",pageIndex,pageSize);
                }else {
                    MyToastDialog.show(this,"已是第一页");
                }
                break;
            case R.id.btn_next:
                // Example: page 1 returns 10 records, so Next requests page 2. If page 2 returns
                // 7, the next tap shows the last-page toast instead. A null list means no page was
                // parsed, and the tap is ignored.
                if(myTiXianInfos != null){
                    // a full page means there may be more records
                    if(myTiXianInfos.size() == pageSize){
                        pageIndex++;
                        Log.i(TAG, "onClick: "+pageIndex);
                        setAdapter("http://203.0.113.10:8081/api/tixianjilu",pageIndex,pageSize);
                    }else {
                        MyToastDialog.show(this,"已是最后一页");
                    }
                }
                break;
        }
    }
    MyModelAdapter brandAdapter;
    /**
     * Adapts one fetched page and keeps the list it was given. getCount needs that list to be
     * non-null, which the caller checks before constructing it.
     */
    class MyModelAdapter extends BaseAdapter {
        List<MyTiXianInfo> myTiXianInfos;
        public MyModelAdapter(List<MyTiXianInfo> myTiXianInfos) {
            this.myTiXianInfos = myTiXianInfos;
        }

        @Override
        public int getCount() {
            return myTiXianInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyTiXianInfo myTiXianInfo = myTiXianInfos.get(position);
            Log.i(TAG, "getView: "+myTiXianInfo);
            ViewHolder holder ;
            // Rows are inflated only when the ListView has none to recycle. The three text views
            // are looked up once and cached in the row's tag.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_tixian,null);
                holder = new ViewHolder();
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null entry leaves the row's text as it was.
            if(myTiXianInfo != null){
                holder.tv_amount.setText("提现金额： ￥"+myTiXianInfo.getAmount());
                holder.tv_status.setText(myTiXianInfo.getStatus());
                holder.tv_create_time.setText("申请时间： "+myTiXianInfo.getCreate_time());
            }

            return convertView;
        }
        /**
         * Caches a row's text views so that recycled rows skip findViewById.
         */
        class ViewHolder{
            TextView tv_amount;
            TextView tv_status;
            TextView tv_create_time;
        }
    }
}
