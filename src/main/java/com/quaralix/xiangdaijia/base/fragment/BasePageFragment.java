/* Paged list fragment base: refresh from page 1, next page when the loading row shows. */
package com.quaralix.xiangdaijia.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;

/**
 * Narrows setPresenter and setParams to their paging types, which is what makes the
 * BasePagePresenter casts in onRefresh, onLoadingNextPage and onRefreshIndexPage hold.
 */
public abstract class BasePageFragment extends BaseListFragment {

    @Override
    public abstract BasePagePresenter setPresenter();

    @Override
    public abstract BasePageParams setParams();

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        // Registered only after super has built the adapter, since getAdapter() returns null until
        // then.
        getAdapter().setOnLoadMoreListener(new BaseListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadingNextPage();
            }
        });
        return view;
    }

    /**
     * Uses the presenter's refresh in place of the plain accessServer call, passing freshly built
     * params.
     */
    @Override
    public void onRefresh() {
        ((BasePagePresenter) getPresenter()).refresh(setParams());
    }

    /**
     * loading() takes no params; only refresh() and refreshIndexPage() are given input from this
     * fragment.
     */
    public void onLoadingNextPage() {
        ((BasePagePresenter) getPresenter()).loading();
    }

    public void onRefreshIndexPage(int index) {
        ((BasePagePresenter) getPresenter()).refreshIndexPage(index);
    }

    @Override
    public void isNextPage(int pageCount) {
        // A positive pageCount sets load state 1 and anything else sets 2; pageCount 3 gives 1,
        // pageCount 0 gives 2.
        getAdapter().setLoadState(pageCount > 0 ? 1 : 2);
    }
}
