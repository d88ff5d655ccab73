/* Coupon row bean of NewShowCouponPresenter (no member is read anywhere). */
package com.quaralix.xiangdaijia.menuActivity.coupon.showcoupon;

import com.quaralix.xiangdaijia.base.bean.BaseBean;

public class NewShowCouponBean extends BaseBean {
}
