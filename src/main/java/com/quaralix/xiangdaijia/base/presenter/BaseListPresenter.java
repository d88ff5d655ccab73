/*
 * Presenter for requests whose reply carries a list. accessServer stores the params, optionally
 * shows progress and asks the BaseModel it owns to send; that model pulls the params back through
 * getParams and answers through onSucceed or onFailure. On OK, onSucceed parses the data array
 * into a List of clazz for the subclass's responseOk, then tells the view of success; ERROR,
 * FAILURE and NOAUTH reach the view only while showError is set.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 返回结果为列表的Presenter
 */
public abstract class BaseListPresenter<Params extends BaseParams, Data> implements IBasePresenter<Params> {
    private IView mvpView;
    private IBaseModel baseModel;
    private Params params;
    /**
     * Element type of the data array; while null, an OK reply skips responseOk and only calls
     * showSucceed.
     */
    private Class<Data> clazz;
    /**
     * False by default, so showProgress(true) must be called before accessServer for the view to
     * show progress.
     */
    private boolean showProgress;
    //是否提示错误信息，默认为true
    private boolean showError = true;

    public BaseListPresenter(IView mvpView) {
        this.mvpView = mvpView;
        this.baseModel = new BaseModel(this);
    }

    public BaseListPresenter(IView mvpView, Class<Data> clazz) {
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
        // Stored first because the model reads it back through getParams while sending.
        this.params = params;

        if (showProgress) {
            mvpView.showProgress(true);
        }
        getModel().sendRequestToServer();
    }

    @Override
    public void onSucceed(String response) {
        // Progress is hidden on every reply, even when it was never shown.
        mvpView.showProgress(false);
        if (response == null || response.isEmpty()) {
            //返回的数据异常
            if (showError) {
                mvpView.responseFailure("连接服务器失败！");
            }
        } else {
            // A status other than the four checked below leaves the view untouched apart from the
            // hidden progress.
            BaseHttpBean httpBean = JSON.parseObject(response, BaseHttpBean.class);
            String httpStatus = httpBean.getHttpStatus();
            if (httpStatus.equalsIgnoreCase("OK")) {
                if (clazz != null) {
                    JSONObject object = JSON.parseObject(response);
                    // A missing key or a JSON null value gives an empty list, so responseOk still
                    // runs on every OK reply when clazz is set.
                    if (object.containsKey("data") && object.get("data") != null) {
                        responseOk(JSON.parseArray(object.getString("data"), clazz));
                    } else {
                        responseOk(new ArrayList<Data>());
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
        // Transport failures are silenced by the same flag as server errors.
        if (showError) {
            mvpView.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void cancelRequest() {
        getModel().cancelRequest();
    }

    @Override
    public void showProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void showError(boolean showError) {
        this.showError = showError;
    }

    @Override
    public RequestParams getParams() {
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
    public abstract void responseOk(List<Data> t);
}
