/*
 * List view contract for ExecutionZhuanXianBean items; its method name matches
 * IExecutionTraverView's but takes another element type.
 */
package com.quaralix.xiangdaijia.traver.view;

import com.quaralix.xiangdaijia.base.view.iview.IListView;
import com.quaralix.xiangdaijia.traver.bean.ExecutionZhuanXianBean;

import java.util.List;

public interface IExecutionZhuanXianView extends IListView {

    void showExecutionTraver(List<ExecutionZhuanXianBean> executionTraverBeen);
}
