/*
 * Points a presenter that takes CancelTraverParams and a plain BaseBean reply at the order cancel
 * endpoint, so any IView can host it.
 */
package com.quaralix.xiangdaijia.traver.presenter;

import com.quaralix.xiangdaijia.base.bean.BaseBean;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.traver.params.CancelTraverParams;

public class CancelTraverPresenter extends BasePresenter<CancelTraverParams,BaseBean> {

    public CancelTraverPresenter(IView mvpView) {
        super(mvpView);
        getModel().setApiInterface("http://admin.ride-service.example/api/order/shunFengCheCancel");
    }

    /**
     * The reply body is not read, and nothing is passed on to the view.
     */
    @Override
    public void responseOk(BaseBean baseBean) {

    }
}
