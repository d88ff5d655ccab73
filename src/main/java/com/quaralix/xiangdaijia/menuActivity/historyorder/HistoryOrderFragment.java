/*
 * Shows one service type's history orders as a list. It gives the base list fragment an adapter, a
 * presenter typed to HistoryOrderBean, and request params built from its arguments. newInstance
 * passes the time range and service type as Bundle ints; onFragmentStart reads them, and they
 * become the BigDecimal fields of a cached HistoryOrderParams. A HistoryOrderEvent with a matching
 * service type overwrites the cached params' type and triggers a refresh.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.fragment.BaseListFragment;
import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.base.presenter.BaseListPresenter;
import com.quaralix.xiangdaijia.menuActivity.historyorder.adapter.HistoryOrderAdapter;
import com.quaralix.xiangdaijia.menuActivity.historyorder.presenter.HistoryOrderPresenter;
import com.quaralix.xiangdaijia.menuActivity.historyorder.view.IHistoryOrderView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.List;

public class HistoryOrderFragment extends BaseListFragment implements IHistoryOrderView {

    private int serviceType;
    private int timeType;
    HistoryOrderParams historyOrderParams;
    HistoryOrderAdapter historyOrderAdapter;
    public static HistoryOrderFragment newInstance(int timeType,int serviceType) {
        Bundle args = new Bundle();
        HistoryOrderFragment fragment = new HistoryOrderFragment();
        args.putInt("serviceType",serviceType);
        args.putInt("timeType",timeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void load() {
        // hasLoad is flipped after the first refresh, so later calls to load do nothing. This path
        // fetches the list at most once.
        if (!hasLoad){
            onRefresh();
            hasLoad = !hasLoad;
        }
    }

    @Override
    public void onFragmentStart() {
        // This must run before setParams, because the params are built from these ints and both
        // would otherwise still be 0.
        serviceType = getArguments().getInt("serviceType");
        timeType = getArguments().getInt("timeType");
    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public BaseListAdapter setAdapter() {
        historyOrderAdapter = new HistoryOrderAdapter();
        return historyOrderAdapter;
    }

    @Override
    public BaseListPresenter setPresenter() {
        return new HistoryOrderPresenter(this, HistoryOrderBean.class);
    }

    @Override
    public BaseParams setParams() {
        // The params are built once and reused. The type that onHistoryOrderEvent writes stays on
        // the same instance this method keeps returning.
        if (historyOrderParams==null){
            historyOrderParams = new HistoryOrderParams(new BigDecimal(timeType),new BigDecimal(serviceType));
        }
        return historyOrderParams;
    }

    @Override
    public void showHistoryOrder(List<HistoryOrderBean> historyOrderBeen) {
        setData(historyOrderBeen);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHistoryOrderEvent(HistoryOrderEvent event){
        // compareTo compares numeric value regardless of scale, unlike BigDecimal.equals. For
        // example, an event for service type 5 refreshes only the fragment created with 5.
        if (event.getServiceType().compareTo(new BigDecimal(serviceType))==0){
            historyOrderParams.setType(event.getType());
            onRefresh();
        }
    }
}
