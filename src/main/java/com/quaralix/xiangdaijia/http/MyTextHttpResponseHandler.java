/*
 * Base text handler that other handlers extend. Success does nothing unless overridden, and a
 * failure logs its status code, response text and exception as a warning.
 */
package com.quaralix.xiangdaijia.http;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class MyTextHttpResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.w("BAIDUMAPFORTEST", "onFailure: " + statusCode + " " + responseString, throwable);
    }
}
