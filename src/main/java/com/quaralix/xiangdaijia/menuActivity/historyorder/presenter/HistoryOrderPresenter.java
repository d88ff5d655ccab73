/*
 * Loads a list of HistoryOrderBean through the base list presenter and forwards each successful
 * result to the view's showHistoryOrder.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder.presenter;

import com.quaralix.xiangdaijia.base.presenter.BaseListPresenter;
import com.quaralix.xiangdaijia.menuActivity.historyorder.HistoryOrderBean;
import com.quaralix.xiangdaijia.menuActivity.historyorder.HistoryOrderParams;
import com.quaralix.xiangdaijia.menuActivity.historyorder.view.IHistoryOrderView;

import java.util.List;

public class HistoryOrderPresenter extends BaseListPresenter<HistoryOrderParams,HistoryOrderBean> {

    IHistoryOrderView baseView;

    public HistoryOrderPresenter(IHistoryOrderView mvpView, Class<HistoryOrderBean> clazz) {
        super(mvpView, clazz);
        this.baseView = mvpView;
        getModel().setApiInterface("https://admin.app.example/api/order/myOrder");
        // showProgress(true) is called once, here in the constructor, and not again in responseOk.
        showProgress(true);
    }

    @Override
    public void responseOk(List<HistoryOrderBean> list) {
        baseView.showHistoryOrder(list);
    }
}
