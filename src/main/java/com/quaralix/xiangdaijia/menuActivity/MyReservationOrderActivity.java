/* Reservation list: the member's booked orders not yet started, in history-order rows. */
package com.quaralix.xiangdaijia.menuActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.base.activity.BaseListActivity;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.menuActivity.historyorder.HistoryOrderBean;
import com.quaralix.xiangdaijia.menuActivity.historyorder.adapter.HistoryOrderAdapter;

import java.util.List;

/**
 * The list comes from BaseListActivity through setLayoutManager, setAdapter, setPresenter and
 * setParams; rows reuse HistoryOrderAdapter and HistoryOrderBean.
 */
public class MyReservationOrderActivity extends BaseListActivity {

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null for both title and body, so only the base list layout is shown.
        return null;
    }

    @Override
    public void onActivityStart() {
        setTitle("预约订单");
        // Pull-to-refresh is turned off, so the single onRefresh call here is this class's only
        // load trigger.
        getRefreshLayout().setEnabled(false);
        onRefresh();
    }

    /**
     * Left empty because list data arrives through responseOk and setData, not here.
     */
    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseListAdapter setAdapter() {
        return new HistoryOrderAdapter();
    }

    @Override
    public BasePagePresenter setPresenter() {
        BasePagePresenter<BasePageParams, HistoryOrderBean> presenter =
                new BasePagePresenter<BasePageParams, HistoryOrderBean>(this, HistoryOrderBean.class) {
                    @Override
                    public void responseOk(List<HistoryOrderBean> list) {
                        // Each page the presenter parses is handed to the base list through
                        // setData.
                        setData(list);
                    }
                };
        // The endpoint is set on the model before the presenter is returned to the base class.
        presenter.getModel().setApiInterface("http://203.0.113.10:8081/api/order/reservation");
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        // A new BasePageParams with the fixed values 1 and 10 is returned on each call.
        return new BasePageParams(1, 10);
    }
}
