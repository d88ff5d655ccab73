/*
 * Fetches the current member's ClientBean from a fixed server path through the inherited model,
 * and passes the parsed result to the IClientView's clientBean callback.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.presenter;

import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.bean.ClientBean;
import com.quaralix.xiangdaijia.menuActivity.tuijian.view.IClientView;

public class ClientPresenter extends BasePresenter<BaseParams, ClientBean> {
    IClientView clientView;

    public ClientPresenter(IClientView mvpView, Class<ClientBean> clazz) {
        super(mvpView, clazz);
        this.clientView = mvpView;
        // This is set after super(...) so the base class's model already exists;
        // NewTuiJianActivity takes the invitation phone and portrait path from this response.
        getModel().setApiInterface("http://admin.server.example/api/member");
    }

    @Override
    public void responseOk(ClientBean clientBean) {
        clientView.clientBean(clientBean);
    }
}
