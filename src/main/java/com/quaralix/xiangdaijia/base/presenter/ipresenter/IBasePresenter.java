/*
 * Declares the calls for a request cycle: send a request with Params, supply RequestParams and a
 * model, receive success text or a status code with error text, toggle progress, and cancel.
 */
package com.quaralix.xiangdaijia.base.presenter.ipresenter;

import com.quaralix.xiangdaijia.base.model.imodel.IBaseModel;
import com.loopj.android.http.RequestParams;

/*
* 定义的接口包含的方法
*  1. 访问 服务器的方法 accessServer
*  2. 回调成功的状态  onSucceed
* */

public interface IBasePresenter<Params> {
    /*请求服务器*/
    void accessServer(Params params);

    /** 返回需要的参数 */
    RequestParams getParams();

    /*返回对应的model*/
    IBaseModel getModel();

    /*返回成功*/
    void onSucceed(String result);

    void onFailure(int statusCode, String responseString);

    /*显示圈圈动画*/
    void showProgress(boolean enable);

    void cancelRequest();
}
