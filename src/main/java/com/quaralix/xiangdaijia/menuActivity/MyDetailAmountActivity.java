/*
 * Shows the fare breakdown of an order and links to the pricing rules page. initMsg takes a
 * MyOrderAmount plus order type and city code from the intent's bundle and writes the total, base,
 * distance and time amounts with a currency suffix. Tapping the rule text opens MyWebViewActivity
 * with a URL built from the city code and order type.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyOrderAmount;

public class MyDetailAmountActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BAIDUMAPFORTEST";
    ImageView arrow_back;
    TextView tv_totalAmount, tv_baseAmount, tv_distanceAmount, tv_timeAmount, tv_rule;
    MyOrderAmount myOrderAmount;
    /**
     * These defaults survive only when no bundle arrives; a bundle replaces both, with null for
     * any absent key.
     */
    String orderType = "4";
    String cityCode = "230000";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_amount);
        initActionBar();
        initView();
        initMsg();
    }

    private void initMsg() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle leaves the amount views empty and keeps the default order type and city
        // code.
        if (bundle != null) {
            myOrderAmount = (MyOrderAmount) bundle.getSerializable("amount");
            orderType = bundle.getString("orderType");
            cityCode = bundle.getString("cityCode");
            if (myOrderAmount != null) {
                tv_totalAmount.setText(myOrderAmount.getTotalAmount() + " 元");
                tv_baseAmount.setText(myOrderAmount.getBaseAmount() + " 元");
                tv_distanceAmount.setText(myOrderAmount.getDistanceAmount() + " 元");
                tv_timeAmount.setText(myOrderAmount.getTimeAmount() + " 元");
            }
        }

    }

    /**
     * Must run before initMsg, which writes into these views.
     */
    private void initView() {
        tv_totalAmount = (TextView) findViewById(R.id.tv_totalAmount);
        tv_baseAmount = (TextView) findViewById(R.id.tv_baseAmount);
        tv_distanceAmount = (TextView) findViewById(R.id.tv_distanceAmount);
        tv_timeAmount = (TextView) findViewById(R.id.tv_timeAmount);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_rule.setOnClickListener(this);
    }

    private void initActionBar() {
        arrow_back = (ImageView) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_rule:
                // A null order type, e.g. from a bundle without "orderType", makes the rule text
                // do nothing.
                if (orderType != null) {
                    // The query string carries the city code, a fixed type=2 and the order type as
                    // serviceType.
                    String url = "http://203.0.113.10:8081/www/calrule?cityCode=" + cityCode + "&type=2&serviceType=" + orderType;
                    if (null != url && !"".equals(url)) {
                        Intent intent = new Intent(MyDetailAmountActivity.this, MyWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
