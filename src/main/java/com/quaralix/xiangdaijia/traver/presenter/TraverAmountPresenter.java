/*
 * Fetches a list of TraverAmount entries for TraverAmountParams from the shunAmount order endpoint
 * and passes the whole list to an ITraverAmountView.
 */
package com.quaralix.xiangdaijia.traver.presenter;

import com.quaralix.xiangdaijia.base.presenter.BaseListPresenter;
import com.quaralix.xiangdaijia.traver.bean.TraverAmount;
import com.quaralix.xiangdaijia.traver.params.TraverAmountParams;
import com.quaralix.xiangdaijia.traver.view.ITraverAmountView;

import java.util.List;

public class TraverAmountPresenter extends BaseListPresenter<TraverAmountParams, TraverAmount> {

    ITraverAmountView mvpView;

    public TraverAmountPresenter(ITraverAmountView mvpView, Class clazz) {
        super(mvpView, clazz);
        this.mvpView = mvpView;
        getModel().setApiInterface("http://admin.ride-service.example/api/order/shunAmount");
        // Turns on error display, where the paged presenters in this package turn on progress
        // display instead.
        showError(true);
    }

    @Override
    public void responseOk(List<TraverAmount> traverAmounts) {
        mvpView.setTraverAmount(traverAmounts);
    }
}
