/*
 * Loads history records page by page with BasePageParams and hands each successful page of
 * ExecutionTraverBean items to an IExecutionTraverView.
 */
package com.quaralix.xiangdaijia.traver.presenter;

import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.traver.bean.ExecutionTraverBean;
import com.quaralix.xiangdaijia.traver.view.IExecutionTraverView;

import java.util.List;

public class ExecutionTraverPresenter extends BasePagePresenter<BasePageParams,ExecutionTraverBean> {

    /**
     * Typed copy of the constructor's view, kept so responseOk can call showExecutionTraver.
     */
    IExecutionTraverView baseView;

    public ExecutionTraverPresenter(IExecutionTraverView baseView, Class<ExecutionTraverBean> clazz) {
        super(baseView, clazz);
        this.baseView=baseView;
        getModel().setApiInterface("http://admin.ride-service.example/api/order/historyRecord");
        // Five items per page, the same count as the other paged presenters in this package.
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<ExecutionTraverBean> list) {
        baseView.showExecutionTraver(list);
    }
}
