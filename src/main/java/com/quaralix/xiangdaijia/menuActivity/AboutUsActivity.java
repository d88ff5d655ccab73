/*
 * Shows the about screen, where the back button closes the activity and tapping the logo opens
 * MyWebViewActivity to display a fixed provision page. Both views use the activity itself as their
 * click listener, and onClick picks the action by view id. initActionBar and initView must run
 * after setContentView, because they look the views up in that layout.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

    ImageButton arrow_back;
    ImageView img_logo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initActionBar();
        initView();
    }

    private void initView() {
        img_logo = (ImageView) findViewById(R.id.img_logo);

        img_logo.setOnClickListener(this);

    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.img_logo:
                // The URL is passed under the extra key "url", so MyWebViewActivity must read that
                // same key to load the page.
                String url = "http://203.0.113.10:8081/app/provision?appType=2&provisionType=4";//协议
                Intent intent = new Intent(this, MyWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }
}
