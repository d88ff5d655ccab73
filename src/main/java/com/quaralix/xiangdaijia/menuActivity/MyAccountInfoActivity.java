/*
 * Shows the member's account log as a paged list. onCreate wires the back arrow and the
 * previous/next buttons, then setAdapter posts a request for page 1 of pageSize rows to the
 * account log endpoint. Each successful response is parsed by MyHttpHelper into myAccountInfos,
 * one list that the inner adapter holds by reference, so later pages replace its contents in place
 * and only notifyDataSetChanged is needed. The page buttons change pageIndex before requesting
 * again, and tapping a row toggles its remark between one ellipsized line and full text.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyAccountInfo;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyProgTextHttpResponseHandler;
import com.quaralix.xiangdaijia.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyAccountInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "BAIDUMAPFORTEST";
    ListView lv_model;
    TextView btn_next, btn_preV;
    Context context;
    ImageButton arrow_back;
    MyModelAdapter brandAdapter;
    MyHttpHelper myHttpHelper;
    /**
     * Shared with MyModelAdapter by reference; stays null until a response first parses to a
     * non-null list.
     */
    List<MyAccountInfo> myAccountInfos;
    /**
     * 1-based page number sent with each request; onClick never lets it drop below 1.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page, and also the size a page must reach before onClick allows a next
     * page.
     */
    private final int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initActionBar();
        initView();
        //net request
        initMsg();
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    private void initView() {
        context = this;
        lv_model = (ListView) findViewById(R.id.lv_model);
        btn_preV = (TextView) findViewById(R.id.btn_preV);
        btn_next = (TextView) findViewById(R.id.btn_next);
        btn_preV.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void initMsg() {
        myHttpHelper = new MyHttpHelper(this);
        setAdapter("http://203.0.113.10:8081/api/accountlog", pageIndex, pageSize);
    }

    /**
     * Request parameters come from MyHttpHelper; the shared list and the adapter are only touched
     * inside the response handler.
     */
    private void setAdapter(String Url,int pageIndex,int pageSize) {
        RequestParams params = myHttpHelper.getMyAccountInfoParams(pageIndex,pageSize);
        MyAsyncHttpUtils.post(Url, params, new MyProgTextHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                Log.i(TAG, "onSuccess:setAdapter: " + responseBody);
                // On the first response the parsed list becomes the shared list itself, which may
                // still be null.
                if (myAccountInfos == null) {
                    myAccountInfos = myHttpHelper.getMyAccountInfos(responseBody, null);
                } else {
                    List<MyAccountInfo> myAccountInfoList = myHttpHelper.getMyAccountInfos(responseBody, null);
                    if (myAccountInfoList != null && myAccountInfoList.size() > 0) {
                        // Empties the shared list in place rather than swapping the reference,
                        // because the adapter keeps the list object it was built with; a new list
                        // object would never reach the screen.
                        myAccountInfos.removeAll(myAccountInfos);
                        myAccountInfos.addAll(myAccountInfoList);
                        // Clears the temporary parse result only after its rows were copied, so
                        // myAccountInfos keeps them.
                        myAccountInfoList.removeAll(myAccountInfoList);
                    }else{
                        ToastUtil.show(MyAccountInfoActivity.this,"暂未获取到信息，请稍后再试");
                    }
                }
                if (myAccountInfos == null) {
                    ToastUtil.show(MyAccountInfoActivity.this,"暂未获取到信息，请稍后再试");
                } else {
                    // The adapter and item listener are set up once; later pages reuse that
                    // adapter and just refresh it.
                    if (brandAdapter == null) {
                        brandAdapter = new MyModelAdapter(myAccountInfos);
                        lv_model.setAdapter(brandAdapter);
                        lv_model.setOnItemClickListener(MyAccountInfoActivity.this);
                    } else {
                        brandAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the adapter position into an index among the visible children, e.g. position 12
        // with first visible position 10 gives child 2, whose tag is the ViewHolder set in
        // getView.
        MyModelAdapter.ViewHolder viewHolder = (MyModelAdapter.ViewHolder) lv_model.getChildAt(position - lv_model.getFirstVisiblePosition()).getTag();
        // A remark showing one line is expanded to full multiline text; anything else collapses
        // back to one line ending in an ellipsis.
        if (viewHolder.tv_remark.getLineCount() == 1) {
            viewHolder.tv_remark.setEllipsize(null);
            viewHolder.tv_remark.setSingleLine(false);
        } else {
            viewHolder.tv_remark.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.tv_remark.setSingleLine(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_preV:
                // Stops at page 1 with a dialog instead of requesting page 0.
                if (pageIndex > 1) {
                    pageIndex--;
                    Log.i(TAG, "onClick: " + pageIndex);
                    setAdapter("http://203.0.113.10:8081/api/accountlog",pageIndex,pageSize);
                } else {
                    MyToastDialog.show(this, "已是第一页");
                }
                break;
            case R.id.btn_next:
                if (myAccountInfos != null) {
                    // A full page of 10 rows means more may follow, so pageIndex goes up; a short
                    // page, such as 7 rows, is treated as the last. Before any response arrives
                    // the button does nothing.
                    if (myAccountInfos.size() == pageSize) {
                        pageIndex++;
                        Log.i(TAG, "onClick: " + pageIndex);
                        setAdapter("http://203.0.113.10:8081/api/accountlog",pageIndex,pageSize);
                    } else {
                        MyToastDialog.show(this, "已是最后一页");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders the shared account list; getCount reads its size live, so notifyDataSetChanged after
     * an in-place refill is enough.
     */
    class MyModelAdapter extends BaseAdapter {
        List<MyAccountInfo> myAccountInfos;

        public MyModelAdapter(List<MyAccountInfo> myAccountInfos) {
            this.myAccountInfos = myAccountInfos;
        }

        @Override
        public int getCount() {
            return myAccountInfos.size();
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
            MyAccountInfo myAccountInfo = myAccountInfos.get(position);
            Log.i(TAG, "getView: " + myAccountInfo);
            final ViewHolder holder;
            // Rows are inflated once and their TextViews cached in a ViewHolder tag; recycled rows
            // reuse that holder, which onItemClick also reads.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_account, null);
                holder = new ViewHolder();
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
                holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
                holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (myAccountInfo != null) {
                // An empty remark is shown as a fixed placeholder so the row never ends with a
                // bare label.
                String remark = myAccountInfo.getRemark().isEmpty()? "无":myAccountInfo.getRemark();
                holder.tv_amount.setText("金额： ￥" + myAccountInfo.getAmount());
                holder.tv_create_time.setText(myAccountInfo.getCreate_time());
                holder.tv_no.setText("流水号: " + myAccountInfo.getNo());
                holder.tv_remark.setText("备注： " + remark);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_amount, tv_no, tv_create_time, tv_remark;
        }
    }
}
