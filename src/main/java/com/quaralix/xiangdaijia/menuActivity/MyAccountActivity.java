/*
 * Account menu screen that only routes the user elsewhere: the withdraw button opens
 * MyWithDrawActivity, the withdrawal-details button opens MyAccountInfoActivity, and the back
 * button finishes this activity. All three buttons use the activity as their click listener, and
 * onClick picks the action by view id. initActionBar and initView must run after setContentView,
 * because they look the views up in that layout.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "BAIDUMAPFORTEST";

    ImageButton arrow_back;//返回上一页
    Button btn_withdraw;
    Button btn_tixian_history;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        initActionBar();
        initView();
    }

    private void initView() {
        btn_withdraw = (Button) findViewById(R.id.btn_withdraw);
        btn_tixian_history = (Button) findViewById(R.id.btn_tixian_history);

        btn_withdraw.setOnClickListener(this);
        btn_tixian_history.setOnClickListener(this);
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The screens are started without extras or result requests, and this activity is not
        // finished, so it stays beneath them and the user returns here on back.
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_withdraw://提现
                startActivity(new Intent(this,MyWithDrawActivity.class));
                break;
            case R.id.btn_tixian_history://提现明细
                startActivity(new Intent(this,MyAccountInfoActivity.class));
                break;
        }
    }
}
