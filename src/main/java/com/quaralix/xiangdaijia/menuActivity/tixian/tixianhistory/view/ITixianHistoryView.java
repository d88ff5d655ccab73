/*
 * Adds to IListView the one callback through which TixianHistoryPresenter delivers loaded
 * TiXianHistoryBean lists.
 */
package com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.view;

import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.TiXianHistoryBean;

import java.util.List;

public interface ITixianHistoryView extends IListView {
    void showTixianHistory(List<TiXianHistoryBean> tixianHistoryBeanList);

}
