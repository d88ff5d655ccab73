/*
 * View callback that hands a loaded CompanyInfoBean to the screen.
 */
package com.quaralix.xiangdaijia.menuActivity.feedback.view;

import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.bean.CompanyInfoBean;

public interface ICompanyView extends IView {

    void companyInfo(CompanyInfoBean companyInfoBean);
}
