/*
 * Acts as a hub for order screens. The history entry opens NewHistoryOrderActivity, the
 * reservation entry opens MyReservationOrderActivity, and the back arrow finishes this screen. All
 * three clicks go through one onClick switch on the view id. Each opened screen is pushed on top
 * of this one, so back returns here.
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
import com.quaralix.xiangdaijia.menuActivity.historyorder.NewHistoryOrderActivity;

public class MyOrderListActivity extends BaseActivity implements View.OnClickListener{
    ImageView arrow_back;
    TextView tv_history_order,tv_reservation_order;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initActionBar and initView, because their findViewById
        // lookups need it. Called earlier, those lookups would return null and setOnClickListener
        // would fail.
        setContentView(R.layout.activity_order_list);
        initActionBar();
        initView();
    }

    private void initView() {
        tv_history_order = (TextView) findViewById(R.id.tv_history_order);
        tv_reservation_order = (TextView) findViewById(R.id.tv_reservation_order);
        tv_history_order.setOnClickListener(this);
        tv_reservation_order.setOnClickListener(this);

    }

    private void initActionBar() {
        arrow_back = (ImageView) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_history_order:
                startActivity(new Intent(MyOrderListActivity.this,NewHistoryOrderActivity.class));
                break;
            case R.id.tv_reservation_order:
                startActivity(new Intent(MyOrderListActivity.this,MyReservationOrderActivity.class));
                break;

        }
    }
}
