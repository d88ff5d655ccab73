/* List fragment base: a RecyclerView filled by a presenter that answers the whole list. */
package com.quaralix.xiangdaijia.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.base.presenter.ipresenter.IBasePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IListView;

import java.util.List;

/**
 * Subclasses supply the layout manager, adapter, presenter and request params through the four
 * abstract set* methods. This base inflates base_list as the RecyclerView and wires it up. On
 * refresh or reconnection it sends the current params to the presenter.
 */
public abstract class BaseListFragment extends BaseFragment implements IListView {
    protected Context mContext;
    protected Activity mActivity;
    private BaseListAdapter mAdapter;
    private IBasePresenter mPresenter;

    @NonNull
    public abstract RecyclerView.LayoutManager setLayoutManager();

    public abstract BaseListAdapter setAdapter();

    public abstract IBasePresenter setPresenter();

    public abstract BaseParams setParams();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast to RecyclerView, so base_list must have a RecyclerView as its
        // root element.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.base_list, container, false);
        recyclerView.setLayoutManager(setLayoutManager());
        // setAdapter() is called once per view creation and kept in mAdapter, which getAdapter()
        // and setData() read; until this runs mAdapter is null, so setData() must not be called
        // before the view exists.
        mAdapter = setAdapter();
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    protected BaseListAdapter getAdapter() {
        return mAdapter;
    }

    /** The presenter is made once, on the first request (the subclasses make a new one per call). */
    protected IBasePresenter getPresenter() {
        if (mPresenter == null) mPresenter = setPresenter();
        return mPresenter;
    }

    public void onRefresh() {
        // setParams() is called again on every refresh, so each request carries the subclass's
        // current values rather than ones captured earlier.
        getPresenter().accessServer(setParams());
    }

    public void setData(List list) {
        mAdapter.setData(list);
    }

    @Override
    public void onReconnection() {
        super.onReconnection();
        // After reconnecting, the list is requested again through onRefresh, which
        // BasePageFragment overrides so a paged list restarts through its presenter's refresh.
        onRefresh();
    }

    @Override
    public void isNextPage(int pageCount) {
    }
}
