/*
 * Points a presenter that takes ZhuanXianPeerParams and a plain BaseBean reply at the special
 * selectLineByPassages endpoint; a successful reply is neither read nor forwarded.
 */
package com.quaralix.xiangdaijia.traver.presenter;

import com.quaralix.xiangdaijia.base.bean.BaseBean;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.traver.params.ZhuanXianPeerParams;

public class ZhuanXianPeerPresenter extends BasePresenter<ZhuanXianPeerParams, BaseBean> {


    public ZhuanXianPeerPresenter(IView mvpView) {
        super(mvpView);
        getModel().setApiInterface("http://admin.ride-service.example/api/special/selectLineByPassages");
    }

    @Override
    public void responseOk(BaseBean bean) {

    }

}
