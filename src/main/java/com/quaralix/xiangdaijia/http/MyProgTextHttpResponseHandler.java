/*
 * Text response handler that shows a modal loading dialog from start to finish of a request. The
 * dialog appears only when the context is an Activity that is not finishing.
 */
package com.quaralix.xiangdaijia.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求期间显示加载框（context 为 Activity 时）
 */
public class MyProgTextHttpResponseHandler extends MyTextHttpResponseHandler {

    private Context mContext;
    private ProgressDialog mProgressDialog;

    public MyProgTextHttpResponseHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A finishing Activity gets no dialog. onFinish then finds the field null and skips
        // dismissing.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mProgressDialog = ProgressDialog.show(mContext, null, "加载中...");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared so that a reused handler starts the next request without a stale dialog.
        mProgressDialog = null;
    }
}
