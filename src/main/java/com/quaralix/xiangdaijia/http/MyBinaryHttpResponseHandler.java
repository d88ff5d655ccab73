/*
 * Base binary download handler. A successful response does nothing, so subclasses override
 * onSuccess to use the bytes. A failure is logged as a warning with its status code and error.
 */
package com.quaralix.xiangdaijia.http;

import android.util.Log;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 下载图片（image/png、image/jpeg、image/gif、application/octet-stream）
 */
public class MyBinaryHttpResponseHandler extends BinaryHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        Log.w("BAIDUMAPFORTEST", "onFailure: " + statusCode, error);
    }
}
