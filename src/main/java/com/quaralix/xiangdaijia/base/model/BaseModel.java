/*
 * Sends one POST to the stored API path with parameters pulled from the owning presenter, and
 * routes the text reply back to that presenter: failures go to its onFailure with the status code
 * and body, successes to its onSucceed with the body. The presenter builds the model with itself
 * as argument and sets the path through setApiInterface; both the path and the params are read
 * when sendRequestToServer runs, so both must be in place first.
 */
package com.quaralix.xiangdaijia.base.model;

import android.util.Log;

import com.quaralix.xiangdaijia.base.model.imodel.IBaseModel;
import com.quaralix.xiangdaijia.base.presenter.ipresenter.IBasePresenter;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class BaseModel implements IBaseModel {
    /**
     * Null until setApiInterface runs.
     */
    private String apiInterface;

    private IBasePresenter basePresenter;
    /**
     * On by default; read inside the callbacks, so a change made after sending still applies to a
     * reply not yet received.
     */
    private boolean showLog = true;

    public BaseModel(IBasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    @Override
    public void sendRequestToServer() {
        //基于MyTextHttpResponseHandler
        MyAsyncHttpUtils.post(getApiInterface(), basePresenter.getParams(), new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The base handler runs before the presenter is told.
                super.onFailure(statusCode, headers, responseString, throwable);
                if (showLog) {
                    Log.i("BAIDUMAPFORTEST", "sendRequestToServer:onFailure: " + responseString);
                }
                basePresenter.onFailure(statusCode, responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                if (showLog) {
                    Log.i("BAIDUMAPFORTEST", "sendRequestToServer:onSuccess: " + responseString);
                }
                basePresenter.onSucceed(responseString);
            }
        });
    }

    @Override
    public void setServerAddress(String url) {
    }

    @Override
    public void setApiInterface(String apiInterface) {
        this.apiInterface = apiInterface;
    }

    @Override
    public String getApiInterface() {
        return apiInterface;
    }

    @Override
    public void setMethod(int method) {
    }

    @Override
    public void cancelRequest() {
    }

    @Override
    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }
}
