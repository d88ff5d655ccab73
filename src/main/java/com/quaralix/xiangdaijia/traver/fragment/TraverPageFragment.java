/*
 * Lists ride-sharing trips of one record type and lets the user either dial the poster or book a
 * trip. newInstance stores the type in the arguments, setAdapter reads it back and gives it to the
 * adapter, and setParams sends it with the city adcode from the host TraverActivity. Pages arrive
 * through showTraver. A booking goes through a PeerPresenter made on first use, and showSucceed
 * shows that call's server message in a Snackbar.
 */
package com.quaralix.xiangdaijia.traver.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.quaralix.xiangdaijia.bean.AMapCityBean;
import com.quaralix.xiangdaijia.traver.activity.TraverActivity;
import com.quaralix.xiangdaijia.traver.adapter.TraverListAdapter;
import com.quaralix.xiangdaijia.traver.bean.TraverBean;
import com.quaralix.xiangdaijia.traver.params.PeerParams;
import com.quaralix.xiangdaijia.traver.params.TraverParams;
import com.quaralix.xiangdaijia.traver.presenter.PeerPresenter;
import com.quaralix.xiangdaijia.traver.presenter.TraverPresenter;
import com.quaralix.xiangdaijia.traver.view.ITraverView;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 顺风车行程列表：1 市内，2 城际，3 寄货
 */
public class TraverPageFragment extends BasePageFragment implements ITraverView {

    /**
     * Only setAdapter fills this from the arguments, and setParams reads it. Until setAdapter has
     * run it holds 0.
     */
    private int recordType;
    TraverPresenter presenter;
    TraverListAdapter adapter;
    PeerPresenter peerPresenter;

    public static Fragment newInstance(int recordType) {
        TraverPageFragment fragment = new TraverPageFragment();
        Bundle bundle = new Bundle();
        // This key must match the one setAdapter reads back.
        bundle.putInt("recordType", recordType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public BaseListAdapter setAdapter() {
        // The type is read before the adapter is made, because setType below passes it on to the
        // adapter.
        recordType = getArguments().getInt("recordType");
        adapter = new TraverListAdapter();
        adapter.setType(recordType);
        adapter.setOnChildItemClickListener(new TraverListAdapter.OnChildItemClickListener<TraverBean>() {
            @Override
            public void onChildItemClick(View view, int position, BigDecimal type, TraverBean bean) {
                // The phone view opens the dialer with the number filled in. ACTION_DIAL needs no
                // call permission, and the user still has to press call.
                if (view.getId() == R.id.phone) {
                    mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone())));
                } else {
                    // 1 拼车 2 包车 3 寄货
                    if (peerPresenter == null) {
                        peerPresenter = new PeerPresenter(TraverPageFragment.this);
                    }
                    // The type the adapter passes with the click is sent as the booking type. For
                    // example, 2 books the whole car.
                    peerPresenter.accessServer(new PeerParams(bean.getId(), type));
                }
            }
        });
        return adapter;
    }

    @Override
    public BasePagePresenter setPresenter() {
        presenter = new TraverPresenter(this, TraverBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        TraverParams params = new TraverParams();
        // Wraps the int as a BigDecimal to match TraverParams. For example, 3 is sent as 3.
        params.setRecordType(new BigDecimal(recordType));
        // Requires a TraverActivity host. If no city is chosen, the adcode stays null and only the
        // type is sent.
        AMapCityBean cityBean = ((TraverActivity) getActivity()).getCityBean();
        if (cityBean != null) {
            params.setAdcode(cityBean.getAdcode());
        }
        return params;
    }

    @Override
    public void load() {
        // Loads only once. On the first call it refreshes and flips hasLoad from false to true,
        // and later calls do nothing.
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
        // A Snackbar appears only when the response's api equals the booking model's URL. List
        // page responses take only the superclass path.
        if (peerPresenter != null && httpMsg.getApi().equals(peerPresenter.getModel().getApiInterface())) {
            SnackbarUtil.LongSnackbar(getView(), httpMsg.getMsg()).show();
        }
    }

    @Override
    public void showTraver(List<TraverBean> traverBeen) {
        setData(traverBeen);
    }
}
