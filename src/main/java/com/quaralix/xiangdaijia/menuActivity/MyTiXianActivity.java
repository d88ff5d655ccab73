/*
 * Offers a small menu: one button opens MyWithDrawActivity, another opens MyTiXianHistoryActivity,
 * and the back arrow closes the screen. Every click is routed through one onClick switch on the
 * view id.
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

public class MyTiXianActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "BAIDUMAPFORTEST";
    ImageButton arrow_back;
    Button btn_withdraw;
    Button btn_tixian_history;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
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
        // arrow_back is cast to ImageButton here. The layout must therefore declare that id as an
        // ImageButton or a subclass of it, or the cast fails when the screen is created.
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. A view that has this listener but matches no case is ignored.
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_withdraw:
                startActivity(new Intent(MyTiXianActivity.this,MyWithDrawActivity.class));
                break;
            case R.id.btn_tixian_history:
                startActivity(new Intent(MyTiXianActivity.this,MyTiXianHistoryActivity.class));
                break;
        }
    }
}
