package com.quaralix.xiangdaijia.base.view.iview;

/*
*
* 1.显示动画效果,主要是上面的 刷新控件
* 2.对应的 网络异常状态,无权限异常等等
*
* */

public interface IBaseView {
    /**
     * Shows the loading animation when passed true and hides it when passed false.
     */
    void showProgress(boolean b);

    void onFailure(int statusCode, String responseString);

    /**
     * Shown when the network itself cannot be reached, as distinct from an error reply from the
     * server.
     */
    void showNetworkError();

    /**
     * 对应的 服务器报错的解决
     */
    void responseError(String errorMsg);

    /**
     * 对应的 服务器失败的返回
     */
    void responseFailure(String msg);

    /** 点击返回键或者按下failure界面按钮,拒绝授权 */
    void responseNoAuth();

    /** 显示错误状态的view */
    void showError(boolean show);
}
