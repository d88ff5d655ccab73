/*
 * Loads TraverBean items five per page for TraverParams from the special getSpecialCar endpoint
 * and shows them through the same ITraverView method that TraverPresenter uses, so one view can
 * display either source.
 */
package com.quaralix.xiangdaijia.traver.presenter;

import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.traver.bean.TraverBean;
import com.quaralix.xiangdaijia.traver.params.TraverParams;
import com.quaralix.xiangdaijia.traver.view.ITraverView;

import java.util.List;

public class ZhuanXianPresenter extends BasePagePresenter<TraverParams,TraverBean> {

    ITraverView baseView;

    public ZhuanXianPresenter(ITraverView baseView, Class<TraverBean> clazz) {
        super(baseView, clazz);
        this.baseView=baseView;
        getModel().setApiInterface("http://admin.ride-service.example/api/special/getSpecialCar");
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<TraverBean> list) {
        baseView.showTraver(list);
    }
}
