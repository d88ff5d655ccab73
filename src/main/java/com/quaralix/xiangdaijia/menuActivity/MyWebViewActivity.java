/*
 * Shows a web page in a WebView. onCreate turns on JavaScript and loads the "url" extra after
 * passing it through MyAsyncHttpUtils.toServer. Each finished page sets the screen title, and Back
 * steps through the WebView's history before leaving the activity.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;

/**
 * 网页：加载 extra "url" 的页面，标题取网页标题
 */
public class MyWebViewActivity extends BaseActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including after goBack, so the title follows the
                // page shown.
                setTitle(view.getTitle());
            }
        });
        webview.loadUrl(MyAsyncHttpUtils.toServer(getIntent().getStringExtra("url")));
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
