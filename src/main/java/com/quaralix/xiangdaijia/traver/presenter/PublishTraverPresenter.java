/*
 * Points a presenter that takes PublishTraverParams and a plain BaseBean reply at the order traver
 * endpoint; a successful reply is not passed to the view.
 */
package com.quaralix.xiangdaijia.traver.presenter;

import com.quaralix.xiangdaijia.base.bean.BaseBean;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.traver.params.PublishTraverParams;

public class PublishTraverPresenter extends BasePresenter<PublishTraverParams,BaseBean> {

    public PublishTraverPresenter(IView mvpView) {
        super(mvpView);
        getModel().setApiInterface("http://admin.ride-service.example/api/order/traver");
    }

    @Override
    public void responseOk(BaseBean baseBean) {

    }
}
