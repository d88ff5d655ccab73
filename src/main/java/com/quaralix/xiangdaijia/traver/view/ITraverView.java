/*
 * List view contract that TraverPresenter and ZhuanXianPresenter share for showing TraverBean
 * pages.
 */
package com.quaralix.xiangdaijia.traver.view;

import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.quaralix.xiangdaijia.traver.bean.TraverBean;

import java.util.List;

public interface ITraverView extends IListView{

    void showTraver(List<TraverBean> traverBeen);
}
