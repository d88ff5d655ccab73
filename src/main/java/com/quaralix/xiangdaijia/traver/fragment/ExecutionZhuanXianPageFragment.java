/*
 * Shows a paged list of the user's special-line orders. setAdapter builds the list adapter and
 * sends each child click to the inherited onChildItemClick. setPresenter builds the presenter that
 * fetches pages, and the presenter returns each result through showExecutionTraver, which hands it
 * to setData.
 */
package com.quaralix.xiangdaijia.traver.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.traver.adapter.ExecutionZhuanXianListAdapter;
import com.quaralix.xiangdaijia.traver.bean.ExecutionZhuanXianBean;
import com.quaralix.xiangdaijia.traver.presenter.ExecutionZhuanXianPresenter;
import com.quaralix.xiangdaijia.traver.view.IExecutionZhuanXianView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的专线订单
 */
public class ExecutionZhuanXianPageFragment extends ExecutionPageFragment implements IExecutionZhuanXianView {

    ExecutionZhuanXianPresenter presenter;
    ExecutionZhuanXianListAdapter adapter;

    /**
     * No arguments are bundled, since the fragment needs nothing from its caller.
     */
    public static Fragment newInstance() {
        return new ExecutionZhuanXianPageFragment();
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new ExecutionZhuanXianListAdapter();
        adapter.setOnChildItemClickListener(new ExecutionZhuanXianListAdapter.OnChildItemClickListener<ExecutionZhuanXianBean>() {
            @Override
            public void onChildItemClick(View view, int position, BigDecimal cheType, ExecutionZhuanXianBean bean) {
                ExecutionZhuanXianPageFragment.this.onChildItemClick(view, bean);
            }
        });
        return adapter;
    }

    @Override
    public BasePagePresenter setPresenter() {
        presenter = new ExecutionZhuanXianPresenter(this, ExecutionZhuanXianBean.class);
        return presenter;
    }

    /**
     * The presenter calls this with each loaded page, and the list goes straight to setData.
     */
    @Override
    public void showExecutionTraver(List<ExecutionZhuanXianBean> executionTraverBeen) {
        setData(executionTraverBeen);
    }
}
