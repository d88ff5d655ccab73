/*
 * Posts user feedback as FeedbackParams to the feedback endpoint set in the constructor, built
 * without a bean class. responseOk does nothing; NewFeedBackActivity reacts in showSucceed by
 * matching this presenter's endpoint.
 */
package com.quaralix.xiangdaijia.menuActivity.feedback.presenter;

import com.quaralix.xiangdaijia.base.bean.BaseHttpBean;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.menuActivity.feedback.FeedbackParams;

public class FeedbackPresenter extends BasePresenter<FeedbackParams, BaseHttpBean> {
IView mvpView;
    public FeedbackPresenter(IView mvpView) {
        super(mvpView);
        this.mvpView = mvpView;
        getModel().setApiInterface("http://admin.service.example/api/callback");
    }

    @Override
    public void responseOk(BaseHttpBean baseHttpBean) {

    }
}
