/*
 * Abstract base for trip list fragments, built on BasePageFragment. It supplies a vertical
 * LinearLayoutManager and default page params, loads on the first load call only, and handles two
 * row buttons that subclasses route to onChildItemClick. The phone button opens the dialer with
 * the row's number. The cancel button creates one CancelTraverPresenter on first use and sends the
 * row id. A successful reply from the cancel API shows the server message and refreshes the list.
 */
package com.quaralix.xiangdaijia.traver.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.fragment.BasePageFragment;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.traver.bean.TraverBean;
import com.quaralix.xiangdaijia.traver.params.CancelTraverParams;
import com.quaralix.xiangdaijia.traver.presenter.CancelTraverPresenter;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;

/**
 * 我的行程（顺风车、专线）列表共用：首次显示时加载，行内拨打司机电话、取消行程
 */
public abstract class ExecutionPageFragment extends BasePageFragment {

    CancelTraverPresenter cancelPresenter;

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams();
    }

    @Override
    public void load() {
        if (!hasLoad) {
            onRefresh();
            // hasLoad is false only before the first load, so later load calls do not fetch again;
            // further reloads come from onRefresh.
            hasLoad = !hasLoad;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    void onChildItemClick(View view, TraverBean bean) {
        switch (view.getId()) {
            case R.id.phone:
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // and needs no call permission.
                mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone())));
                break;
            case R.id.tv_cancel:
                // Created on the first cancel and reused for later ones.
                if (cancelPresenter == null) {
                    cancelPresenter = new CancelTraverPresenter(this);
                }
                cancelPresenter.accessServer(new CancelTraverParams(bean.getId()));
                break;
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        super.showSucceed(httpMsg);
        // super runs first. Before any cancel there is no presenter. Comparing the reply's api
        // with the cancel endpoint separates cancel replies from list replies, and only cancel
        // replies show the message and refresh.
        if (cancelPresenter != null && httpMsg.getApi().equals(cancelPresenter.getModel().getApiInterface())) {
            SnackbarUtil.LongSnackbar(getView(), httpMsg.getMsg()).show();
            onRefresh();
        }
    }
}
