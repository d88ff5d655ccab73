/*
 * Shows a menu of four buttons, each opening MyWebViewActivity on a provision page from the same
 * endpoint. The pages differ only in the provisionType query value. Every click goes through one
 * onClick switch on the view id, which stores the chosen address in the shared url field and
 * passes it to startActivityWithUrl. The back arrow finishes the screen.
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

public class MyLawProvisionActivity extends BaseActivity implements View.OnClickListener {
    ImageButton arrow_back;

    Button btn_clause,btn_versionUpdate,btn_offlineMap,btn_aboutUs;
    /**
     * Holds the address for the most recently tapped button. It is overwritten on each click and
     * read only immediately afterwards, by startActivityWithUrl.
     */
    String url;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework action bar is hidden before the layout is set, so the layout's own
        // arrow_back serves as the back control.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_law_provision);
        initActionBar();
        initView();
    }

    private void initView() {
        btn_clause = (Button) findViewById(R.id.btn_clause);
        btn_versionUpdate = (Button) findViewById(R.id.btn_versionUpdate);
        btn_offlineMap = (Button) findViewById(R.id.btn_offlineMap);
        btn_aboutUs = (Button) findViewById(R.id.btn_aboutUs);
        btn_clause.setOnClickListener(this);
        btn_versionUpdate.setOnClickListener(this);
        btn_offlineMap.setOnClickListener(this);
        btn_aboutUs.setOnClickListener(this);
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_clause:
                url = "http://203.0.113.10:8081/app/provision?appType=2&provisionType=1";
                startActivityWithUrl(url);
                break;
            case R.id.btn_versionUpdate:
                url = "http://203.0.113.10:8081/app/provision?appType=2&provisionType=2";
                startActivityWithUrl(url);
                break;
            case R.id.btn_offlineMap:
                url = "http://203.0.113.10:8081/app/provision?appType=2&provisionType=5";
                startActivityWithUrl(url);
                break;
            case R.id.btn_aboutUs:
                url = "http://203.0.113.10:8081/app/provision?appType=2&provisionType=6";
                startActivityWithUrl(url);
                break;
        }
    }

    /**
     * Starts MyWebViewActivity with the address stored as the string extra "url". This menu stays
     * on the back stack beneath it, so pressing back returns here.
     */
    private void startActivityWithUrl(String url){
        Intent intent = new Intent(this,MyWebViewActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
