/*
 * Is the list-view contract for the coupon screen: NewShowCouponPresenter calls showCouponBeans
 * with each successfully loaded coupon list.
 */
package com.quaralix.xiangdaijia.menuActivity.coupon.showcoupon.view;

import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.quaralix.xiangdaijia.menuActivity.coupon.showcoupon.NewShowCouponBean;

import java.util.List;

public interface ICouponInfoView extends IListView {
    void showCouponBeans(List<NewShowCouponBean> CouponInfoBeanList);
}
