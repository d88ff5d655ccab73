/*
 * Points a presenter that takes PeerParams and a plain BaseBean reply at the confirmPeer order
 * endpoint; on success the reply body is not read.
 */
package com.quaralix.xiangdaijia.traver.presenter;

import com.quaralix.xiangdaijia.base.bean.BaseBean;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.traver.params.PeerParams;

public class PeerPresenter extends BasePresenter<PeerParams, BaseBean> {


    public PeerPresenter(IView mvpView) {
        super(mvpView);
        getModel().setApiInterface("http://admin.ride-service.example/api/order/confirmPeer");
    }

    @Override
    public void responseOk(BaseBean bean) {

    }

}
