/*
 * List view contract through which HistoryOrderPresenter delivers each loaded list of history
 * orders.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder.view;

import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.quaralix.xiangdaijia.menuActivity.historyorder.HistoryOrderBean;

import java.util.List;

public interface IHistoryOrderView extends IListView {
    void showHistoryOrder(List<HistoryOrderBean> list);

}
