package com.quaralix.xiangdaijia.traver.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.fragment.BasePageFragment;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.traver.adapter.ExecutionZhuanXianListAdapter;
import com.quaralix.xiangdaijia.traver.bean.ExecutionZhuanXianBean;
import com.quaralix.xiangdaijia.traver.params.CancelTraverParams;
import com.quaralix.xiangdaijia.traver.presenter.CancelTraverPresenter;
import com.quaralix.xiangdaijia.traver.presenter.ExecutionZhuanXianPresenter;
import com.quaralix.xiangdaijia.traver.view.IExecutionZhuanXianView;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的专线订单
 */
public class ExecutionZhuanXianPageFragment extends BasePageFragment implements IExecutionZhuanXianView {

    ExecutionZhuanXianPresenter presenter;
    ExecutionZhuanXianListAdapter adapter;
    CancelTraverPresenter cancelPresenter;

    public static Fragment newInstance() {
        return new ExecutionZhuanXianPageFragment();
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new ExecutionZhuanXianListAdapter();
        adapter.setOnChildItemClickListener(new ExecutionZhuanXianListAdapter.OnChildItemClickListener<ExecutionZhuanXianBean>() {
            @Override
            public void onChildItemClick(View view, int position, BigDecimal cheType, ExecutionZhuanXianBean bean) {
                switch (view.getId()) {
                    case R.id.phone:
                        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone())));
                        break;
                    case R.id.tv_cancel:
                        if (cancelPresenter == null) {
                            cancelPresenter = new CancelTraverPresenter(ExecutionZhuanXianPageFragment.this);
                        }
                        cancelPresenter.accessServer(new CancelTraverParams(bean.getId()));
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    public BasePagePresenter setPresenter() {
        presenter = new ExecutionZhuanXianPresenter(this, ExecutionZhuanXianBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams();
    }

    @Override
    public void load() {
        if (!hasLoad) {
            onRefresh();
            hasLoad = !hasLoad;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        super.showSucceed(httpMsg);
        if (cancelPresenter != null && httpMsg.getApi().equals(cancelPresenter.getModel().getApiInterface())) {
            SnackbarUtil.LongSnackbar(getView(), httpMsg.getMsg()).show();
            onRefresh();
        }
    }

    @Override
    public void showExecutionTraver(List<ExecutionZhuanXianBean> executionTraverBeen) {
        setData(executionTraverBeen);
    }
}
