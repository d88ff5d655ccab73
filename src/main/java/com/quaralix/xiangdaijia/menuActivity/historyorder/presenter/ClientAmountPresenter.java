/*
 * Fetches a ClientAmount and hands it to the view. The constructor points the inherited model at
 * the amount endpoint, and the base presenter calls responseOk with the parsed result, which goes
 * straight to showClientAmount.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder.presenter;

import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.bean.ClientAmount;
import com.quaralix.xiangdaijia.menuActivity.historyorder.view.IClientAmountView;

public class ClientAmountPresenter extends BasePresenter<BaseParams, ClientAmount> {

    IClientAmountView baseView;

    public ClientAmountPresenter(IClientAmountView mvpView, Class<ClientAmount> clazz) {
        super(mvpView, clazz);
        this.baseView = mvpView;
        getModel().setApiInterface("https://admin.app.example/api/member/amount");
    }

    @Override
    public void responseOk(ClientAmount clientAmount) {
        baseView.showClientAmount(clientAmount);
    }
}
