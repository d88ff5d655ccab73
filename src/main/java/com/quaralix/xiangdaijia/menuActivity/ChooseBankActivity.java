/*
 * Lets the user pick a bank from a paged, filterable list fetched from the server, and returns the
 * chosen bank to the calling activity. Every load goes through setAdapter, which posts the page
 * index, page size and name filter and, on success, replaces mBankInfos and builds a new list
 * adapter. The pageIndex field holds the shared paging state: previous, next, search and clearing
 * the text box all change it before reloading. Tapping a row puts that BankInfo into a bundle,
 * sets result code 14 and finishes.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.BankInfo;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyProgTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyHttpDataListener;
import com.quaralix.xiangdaijia.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 选择银行
 */
public class ChooseBankActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,TextWatcher{

    private final static String TAG = "BAIDUMAPFORTEST";
    Context context;
    MyHttpHelper myHttpHelper;

    /**
     * Holds the banks of the page on screen. It is replaced on every successful load, read by
     * onItemClick and by the next-page check, and stays null until a load succeeds.
     */
    List<BankInfo> mBankInfos;

    MyModelAdapter brandAdapter;

    EditText edt_model;
    ListView lv_model;
    ImageButton arrow_back;

    TextView tv_searchModel;

    TextView btn_preV;
    TextView btn_next;

    /**
     * This 1-based page number never drops below 1, because previous-page only decrements it while
     * it is above 1.
     */
    private int pageIndex = 1;

    private final int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);

        initActionBar();
        initView();
        initMsg();
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    private void initView() {
        context = this;
        edt_model = (EditText) findViewById(R.id.edt_model);
        tv_searchModel = (TextView) findViewById(R.id.tv_searchModel);
        // Search starts disabled because the box is empty, and afterTextChanged turns it on or off
        // as text is typed or cleared.
        tv_searchModel.setEnabled(false);
        lv_model = (ListView) findViewById(R.id.lv_model);
        btn_preV = (TextView) findViewById(R.id.btn_preV);
        btn_next = (TextView) findViewById(R.id.btn_next);

        edt_model.addTextChangedListener(this);
        tv_searchModel.setOnClickListener(this);
        btn_preV.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        lv_model.setOnItemClickListener(this);

    }

    private void initMsg() {
        myHttpHelper = new MyHttpHelper(this);
        String url_upDate = "http://203.0.113.10:8081/api/banks";//获取银行列表
        // The first load asks for page 1 with an empty name filter.
        setAdapter(url_upDate, pageIndex, pageSize, "");
    }

    /**
     * The parameters shadow the fields, so callers must update the pageIndex field themselves
     * before passing it in. The request runs asynchronously, and the list changes only when
     * onSuccess runs.
     */
    private void setAdapter(String url_upDate, int pageIndex, int pageSize, String modelName) {
        RequestParams params = myHttpHelper.getChooseBankParams(pageIndex, pageSize, modelName);
        MyAsyncHttpUtils.post(url_upDate, params, new MyProgTextHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i(TAG, "onSuccess:setAdapter: " + responseString);
                // Both listener callbacks are empty, so a login redirect or parse error signalled
                // here has no effect of its own and only shows up as a null result below.
                mBankInfos = myHttpHelper.getBankInfos(responseString, new MyHttpDataListener() {
                    @Override
                    public void toLogin() {

                    }

                    @Override
                    public void onError(Object object) {

                    }
                });
                // When parsing yields null, a toast asks the user to retry and the adapter already
                // set on the list is left in place.
                if (mBankInfos == null) {
                    ToastUtil.show(ChooseBankActivity.this, "暂未获取到信息，请稍后再试");
                } else {
                    // A new adapter is built on every load instead of refreshing the old one.
                    brandAdapter = new MyModelAdapter(mBankInfos);
                    lv_model.setAdapter(brandAdapter);
                }
            }

            // Failure only delegates to the base handler, so the list on screen does not change.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The BankInfo goes into a nested bundle under "bankInfo", which is stored as the "bundle"
        // extra. The caller must unwrap both keys and check for result code 14.
        bundle.putSerializable("bankInfo", mBankInfos.get(position));
        intent.putExtra("bundle",bundle);
        setResult(14,intent);
        finish();
    }

    @Override
    public void onClick(View v) {

        // The box text is read once for every branch, so paging keeps the current filter.
        String modelName = edt_model.getText().toString();
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_preV://上一页
                // For example, on page 3 previous loads page 2, while on page 1 it only shows a
                // toast.
                if (pageIndex > 1) {
                    pageIndex--;
                    Log.i(TAG, "onClick: " + pageIndex);
                    String url_upDate = "http://203.0.113.10:8081/api/banks";//获取银行列表
                    setAdapter(url_upDate, pageIndex, pageSize, modelName);
                } else {
                    MyToastDialog.show(this, "已是第一页");
                }
                break;
            case R.id.btn_next://下一页
                if (mBankInfos != null) {
                    // A full page of 10 is taken to mean more may follow, and a shorter page means
                    // the end. For example, 10 items on page 2 requests page 3, while 7 items
                    // shows the last-page toast. If no list has loaded yet, the button does
                    // nothing.
                    if (mBankInfos.size() == pageSize) {
                        pageIndex++;
                        Log.i(TAG, "onClick: " + pageIndex);
                        String url_upDate = "http://203.0.113.10:8081/api/banks";//获取银行列表
                        setAdapter(url_upDate, pageIndex, pageSize, modelName);
                    } else {
                        MyToastDialog.show(this, "已到最后一页");
                    }
                }
                break;
            case R.id.tv_searchModel://搜索
                // Tapping search with empty text is ignored, and a new search always restarts at
                // page 1.
                if (!modelName.isEmpty()){
                    pageIndex=1;
                    String url_upDate = "http://203.0.113.10:8081/api/banks";//获取银行列表
                    setAdapter(url_upDate, pageIndex, pageSize, modelName);
                }
                break;
        }
    }

    /**
     * 银行列表适配器
     */
    class MyModelAdapter extends android.widget.BaseAdapter {

        /**
         * Holds the list this adapter was built with, which is the same list mBankInfos held when
         * that adapter was created.
         */
        List<BankInfo> mBankInfos;

        public MyModelAdapter(List<BankInfo> bankInfos) {
            mBankInfos = bankInfos;
        }

        @Override
        public int getCount() {
            return mBankInfos.size();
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
            BankInfo bankInfo = mBankInfos.get(position);
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder kept in the view's tag, so findViewById runs only
            // once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_model, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_model = (TextView) convertView.findViewById(R.id.tv_model);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (bankInfo != null) {
                viewHolder.tv_model.setText(bankInfo.getBankName());
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_model;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box disables search and reloads page 1 with no filter, so the list comes
        // back without tapping search. Non-empty text only enables search, and nothing loads until
        // the button is tapped.
        if (TextUtils.isEmpty(s)){
            tv_searchModel.setEnabled(false);
            pageIndex = 1;
            String url_upDate = "http://203.0.113.10:8081/api/banks";//获取银行列表
            setAdapter(url_upDate, pageIndex, pageSize, "");
        }else {
            tv_searchModel.setEnabled(true);
        }
    }
}
