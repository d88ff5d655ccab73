/*
 * Lists the user's trips as ExecutionTraverBean rows. setAdapter sends the adapter's child clicks
 * to the shared onChildItemClick, dropping position and cheType. setPresenter creates an
 * ExecutionTraverPresenter with this fragment as its IExecutionTraverView, and showExecutionTraver
 * hands each loaded list to setData. Loading, dialing and cancelling all come from
 * ExecutionPageFragment.
 */
package com.quaralix.xiangdaijia.traver.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.traver.adapter.ExecutionTraverListAdapter;
import com.quaralix.xiangdaijia.traver.bean.ExecutionTraverBean;
import com.quaralix.xiangdaijia.traver.presenter.ExecutionTraverPresenter;
import com.quaralix.xiangdaijia.traver.view.IExecutionTraverView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的顺风车行程
 */
public class ExecutionTraverPageFragment extends ExecutionPageFragment implements IExecutionTraverView {

    ExecutionTraverPresenter presenter;
    ExecutionTraverListAdapter adapter;

    /**
     * Returns a new fragment with no arguments bundle.
     */
    public static Fragment newInstance() {
        return new ExecutionTraverPageFragment();
    }

    @Override
    public BaseListAdapter setAdapter() {
        // The adapter is also kept in a field, alongside the one returned to the base class.
        adapter = new ExecutionTraverListAdapter();
        adapter.setOnChildItemClickListener(new ExecutionTraverListAdapter.OnChildItemClickListener<ExecutionTraverBean>() {
            @Override
            public void onChildItemClick(View view, int position, BigDecimal cheType, ExecutionTraverBean bean) {
                ExecutionTraverPageFragment.this.onChildItemClick(view, bean);
            }
        });
        return adapter;
    }

    @Override
    public BasePagePresenter setPresenter() {
        // The presenter is given ExecutionTraverBean.class, and each loaded list comes back
        // through showExecutionTraver.
        presenter = new ExecutionTraverPresenter(this, ExecutionTraverBean.class);
        return presenter;
    }

    @Override
    public void showExecutionTraver(List<ExecutionTraverBean> executionTraverBeen) {
        setData(executionTraverBeen);
    }
}
