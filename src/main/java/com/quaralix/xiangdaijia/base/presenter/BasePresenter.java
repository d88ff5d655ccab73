/*
 * Presenter for requests whose reply carries one object. accessServer stores the params,
 * optionally shows progress and asks the BaseModel it owns to send; the model reads the params
 * back through getParams and answers through onSucceed or onFailure. On an OK reply the data field
 * is parsed into a single clazz instance for the subclass's responseOk and the view is then told
 * of success; ERROR, FAILURE and NOAUTH replies reach the view only while showError is set.
 */
package com.quaralix.xiangdaijia.base.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaralix.xiangdaijia.base.bean.BaseHttpBean;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.model.BaseModel;
import com.quaralix.xiangdaijia.base.model.imodel.IBaseModel;
import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.base.presenter.ipresenter.IBasePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.loopj.android.http.RequestParams;

/**
 * Presenter基类
 */
public abstract class BasePresenter<Params extends BaseParams, Data> implements IBasePresenter<Params> {
    private IView mvpView;
    private IBaseModel baseModel;
    private Params params;
    /**
     * Target type for the data field; setClazz can change it between requests, and while it is
     * null responseOk is never called.
     */
    private Class<Data> clazz;
    private boolean showProgress;
    //是否提示错误信息，默认为true
    private boolean showError = true;


    /**
     * Without clazz, OK replies only reach showSucceed until setClazz is called.
     */
    public BasePresenter(IView mvpView) {
        this.mvpView = mvpView;
        this.baseModel = new BaseModel(this);
    }

    public BasePresenter(IView mvpView, Class<Data> clazz) {
        this.mvpView = mvpView;

        this.baseModel = new BaseModel(this);
        this.clazz = clazz;
    }

    public Class<Data> getClazz() {
        return clazz;
    }

    public void setClazz(Class<Data> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void accessServer(Params params) {
        // Kept so getParams can hand it to the model during sendRequestToServer.
        this.params = params;

        if (showProgress) {
            mvpView.showProgress(true);
        }
        getModel().sendRequestToServer();//访问网络
    }

    @Override
    public void onSucceed(String response) {
        // Hidden on every reply, whether or not progress was shown.
        mvpView.showProgress(false);
        // A null or empty body is reported as a connection failure.
        if (response == null || response.isEmpty()) {
            //返回的数据异常
            if (showError) {
                mvpView.responseFailure("连接服务器失败！");
            }
        } else {
            BaseHttpBean httpBean = JSON.parseObject(response, BaseHttpBean.class);
            // Any status besides the four checked below only hides progress.
            String httpStatus = httpBean.getHttpStatus();

            if (httpStatus.equalsIgnoreCase("OK")) {

                //先拿到数据
                //数据解析应该放在MODEL层，但是如果放在MODEL的话返回的数据统一就解析不了了
                if (clazz != null) {
                    JSONObject object = JSON.parseObject(response);
                    // Unlike the list presenter, a missing or null data field skips responseOk,
                    // yet showSucceed below still runs.
                    if (object.containsKey("data") && object.get("data") != null) {
                        responseOk(JSON.parseObject(object.getString("data"), clazz));
                    }
                }
                mvpView.showSucceed(new BaseHttpMsg(getModel().getApiInterface(), httpBean.getHttpMsg()));
            } else if (httpStatus.equalsIgnoreCase("ERROR")) {
                //给提示
                if (showError) {
                    mvpView.responseError(httpBean.getHttpMsg());
                }
            } else if (httpStatus.equalsIgnoreCase("FAILURE")) {
                if (showError) {
                    mvpView.responseFailure(httpBean.getHttpMsg());
                }
            } else if (httpStatus.equalsIgnoreCase("NOAUTH")) {
                if (showError) {
                    mvpView.responseNoAuth();
                }
            }
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        mvpView.showProgress(false);

        // The showError flag also silences transport failures.
        if (showError) {
            mvpView.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void cancelRequest() {
        getModel().cancelRequest();
    }

    @Override
    public void showProgress(boolean show) {
        this.showProgress = show;
    }

    public void showError(boolean showError) {
        this.showError = showError;
    }

    @Override
    public RequestParams getParams() {
        // Null until accessServer has run once.
        return (params != null) ? params.getParams() : null;
    }

    @Override
    public IBaseModel getModel() {
        return baseModel;
    }

    /**
     * 数据访问成功后返回
     *
     * @param t
     */
    public abstract void responseOk(Data t);
}
