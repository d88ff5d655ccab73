/*
 * Fetches the operator company record for the feedback screen. The constructor points the model at
 * the company endpoint. responseOk passes the parsed CompanyInfoBean to the view's companyInfo,
 * which shows the contact phone.
 */
package com.quaralix.xiangdaijia.menuActivity.feedback.presenter;

import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.bean.CompanyInfoBean;
import com.quaralix.xiangdaijia.menuActivity.feedback.view.ICompanyView;

public class CompanyPresenter extends BasePresenter<BaseParams, CompanyInfoBean> {

    ICompanyView companyView;
    public CompanyPresenter(ICompanyView mvpView, Class<CompanyInfoBean> clazz) {
        super(mvpView, clazz);
        companyView = mvpView;
        getModel().setApiInterface("http://admin.service.example/api/getSelfCompany");
    }

    @Override
    public void responseOk(CompanyInfoBean companyInfoBean) {
        companyView.companyInfo(companyInfoBean);
    }
}
