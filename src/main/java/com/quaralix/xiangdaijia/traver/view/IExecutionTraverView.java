/*
 * List view contract that ExecutionTraverPresenter fills with each page of ExecutionTraverBean
 * items.
 */
package com.quaralix.xiangdaijia.traver.view;

import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.quaralix.xiangdaijia.traver.bean.ExecutionTraverBean;

import java.util.List;

public interface IExecutionTraverView extends IListView {

    void showExecutionTraver(List<ExecutionTraverBean> executionTraverBeen);
}
