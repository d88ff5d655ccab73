/*
 * Lists fixed special-line trips in the city chosen in the host TraverActivity and lets the user
 * book one. setParams sends only the adcode, with no record type. Every child click books through
 * a ZhuanXianPeerPresenter made on first use, and showSucceed shows the booking's server message
 * in a Snackbar. Loaded pages come back through showTraver into setData.
 */
package com.quaralix.xiangdaijia.traver.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.fragment.BasePageFragment;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.bean.AMapCityBean;
import com.quaralix.xiangdaijia.traver.activity.TraverActivity;
import com.quaralix.xiangdaijia.traver.adapter.ZhuanXianListAdapter;
import com.quaralix.xiangdaijia.traver.bean.TraverBean;
import com.quaralix.xiangdaijia.traver.params.TraverParams;
import com.quaralix.xiangdaijia.traver.params.ZhuanXianPeerParams;
import com.quaralix.xiangdaijia.traver.presenter.ZhuanXianPeerPresenter;
import com.quaralix.xiangdaijia.traver.presenter.ZhuanXianPresenter;
import com.quaralix.xiangdaijia.traver.view.ITraverView;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 定点专线列表
 */
public class ZhuanXianFragment extends BasePageFragment implements ITraverView {

    ZhuanXianPresenter presenter;
    ZhuanXianListAdapter adapter;
    ZhuanXianPeerPresenter peerPresenter;

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new ZhuanXianListAdapter();
        // The clicked view's id is not checked, so a click on any child that reports here sends a
        // booking.
        adapter.setOnChildItemClickListener(new ZhuanXianListAdapter.OnChildItemClickListener<TraverBean>() {
            @Override
            public void onChildItemClick(View view, int position, BigDecimal type, TraverBean bean) {
                // 1 拼车 2 包车
                if (peerPresenter == null) {
                    peerPresenter = new ZhuanXianPeerPresenter(ZhuanXianFragment.this);
                }
                // Type 1 shares the car and type 2 charters it, as the note above says.
                peerPresenter.accessServer(new ZhuanXianPeerParams(bean.getId(), type));
            }
        });
        return adapter;
    }

    @Override
    public BasePagePresenter setPresenter() {
        presenter = new ZhuanXianPresenter(this, TraverBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        // recordType is never set here, so it stays null and FastJSON leaves it out by default.
        // The line list is filtered by city alone.
        TraverParams params = new TraverParams();
        // Requires a TraverActivity host. A null city bean leaves the adcode unset.
        AMapCityBean cityBean = ((TraverActivity) getActivity()).getCityBean();
        if (cityBean != null) {
            params.setAdcode(cityBean.getAdcode());
        }
        return params;
    }

    @Override
    public void load() {
        // The first call refreshes and sets hasLoad to true, and every later call returns at once.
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
        // peerPresenter is null until the first booking, so earlier responses skip this check.
        // After that, only responses whose api equals the booking model's URL show a Snackbar.
        if (peerPresenter != null && httpMsg.getApi().equals(peerPresenter.getModel().getApiInterface())) {
            SnackbarUtil.LongSnackbar(getView(), httpMsg.getMsg()).show();
        }
    }

    @Override
    public void showTraver(List<TraverBean> traverBeen) {
        setData(traverBeen);
    }
}
