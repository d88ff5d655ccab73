/*
 * View contract for the referred-people screen, adding to the list view a callback that receives
 * the loaded beans from the presenter.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.view;

import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;

import java.util.List;

public interface ITuiJianPeopleView extends IListView{
    void showTuiJianPeopleBeans(List<TuiJianPeopleBean> tuiJianPeopleBeans);
}
