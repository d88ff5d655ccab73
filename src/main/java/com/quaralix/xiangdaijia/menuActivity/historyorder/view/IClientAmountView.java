/*
 * View callback through which ClientAmountPresenter delivers a fetched ClientAmount.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder.view;

import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.bean.ClientAmount;

public interface IClientAmountView extends IView {
    void showClientAmount(ClientAmount clientAmount);
}
