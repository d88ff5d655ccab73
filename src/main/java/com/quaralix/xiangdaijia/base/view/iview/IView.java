/*
 * Extends IBaseView with a callback that receives a successful BaseHttpMsg.
 */
package com.quaralix.xiangdaijia.base.view.iview;

import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;

public interface IView extends IBaseView {


    void showSucceed(BaseHttpMsg result);

}
