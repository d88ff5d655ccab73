/*
 * Loads the user's special-line order history for ExecutionZhuanXianPageFragment. The constructor
 * points the model at the history endpoint, calls setCount(5) and turns showProgress on before any
 * request. responseOk hands each parsed list of ExecutionZhuanXianBean to the view's
 * showExecutionTraver, which puts it into the list.
 */
package com.quaralix.xiangdaijia.traver.presenter;

import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.traver.bean.ExecutionZhuanXianBean;
import com.quaralix.xiangdaijia.traver.view.IExecutionZhuanXianView;

import java.util.List;

public class ExecutionZhuanXianPresenter extends BasePagePresenter<BasePageParams,ExecutionZhuanXianBean> {

    /**
     * Held with this narrower type so that responseOk can call showExecutionTraver on it.
     */
    IExecutionZhuanXianView baseView;

    public ExecutionZhuanXianPresenter(IExecutionZhuanXianView baseView, Class<ExecutionZhuanXianBean> clazz) {
        super(baseView, clazz);
        this.baseView=baseView;
        getModel().setApiInterface("http://admin.ride-service.example/api/special/historyRecord");
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<ExecutionZhuanXianBean> list) {
        baseView.showExecutionTraver(list);
    }
}
