/*
 * Loads the member's coupons as a paged list. The constructor points the list model inherited from
 * BaseListPresenter at the coupon endpoint. Each successful response goes to responseOk, which
 * hands the parsed NewShowCouponBean list to the view.
 */
package com.quaralix.xiangdaijia.menuActivity.coupon.showcoupon.present;

import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BaseListPresenter;
import com.quaralix.xiangdaijia.menuActivity.coupon.showcoupon.NewShowCouponBean;
import com.quaralix.xiangdaijia.menuActivity.coupon.showcoupon.view.ICouponInfoView;

import java.util.List;

public class NewShowCouponPresenter extends BaseListPresenter<BasePageParams, NewShowCouponBean> {

    ICouponInfoView baseView;

    public NewShowCouponPresenter(ICouponInfoView baseView, Class<NewShowCouponBean> clazz) {
        super(baseView, clazz);
        this.baseView = baseView;
        getModel().setApiInterface("http://admin.service.example/api/member/conpous");
    }

    @Override
    public void responseOk(List<NewShowCouponBean> CouponInfoBeanList) {
        // The list is forwarded unchanged, so how an empty page looks is decided by the view's
        // showCouponBeans.
        baseView.showCouponBeans(CouponInfoBeanList);
    }
}
