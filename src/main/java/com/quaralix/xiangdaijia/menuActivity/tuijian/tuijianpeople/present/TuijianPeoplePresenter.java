/*
 * Presenter for the referred-people list: it points the inherited list model at the referee
 * endpoint and passes each successful result list to the view.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.present;

import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BaseListPresenter;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.view.ITuiJianPeopleView;

import java.util.List;

public class TuijianPeoplePresenter extends BaseListPresenter<BasePageParams, TuiJianPeopleBean> {

    ITuiJianPeopleView baseView;

    public TuijianPeoplePresenter(ITuiJianPeopleView baseView,Class<TuiJianPeopleBean> clazz) {
        super(baseView,clazz);
        // The view is kept under its own interface type because responseOk calls
        // showTuiJianPeopleBeans, which only ITuiJianPeopleView declares.
        this.baseView=baseView;
        getModel().setApiInterface("http://admin.app.example/api/myreferee");
    }

    @Override
    public void responseOk(List<TuiJianPeopleBean> tuijianPeopleBeanList) {
        baseView.showTuiJianPeopleBeans(tuijianPeopleBeanList);
    }
}
