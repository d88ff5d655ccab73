/*
 * Plain view contract that receives the full TraverAmount list from TraverAmountPresenter.
 */
package com.quaralix.xiangdaijia.traver.view;

import com.quaralix.xiangdaijia.base.view.iview.IView;
import com.quaralix.xiangdaijia.traver.bean.TraverAmount;

import java.util.List;

public interface ITraverAmountView extends IView{

    void setTraverAmount(List<TraverAmount> amount);
}
