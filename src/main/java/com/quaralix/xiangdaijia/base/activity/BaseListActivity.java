/* List activity base: a RecyclerView in the frame's content, paged by an optional BasePagePresenter. */
package com.quaralix.xiangdaijia.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.base.view.iview.IListView;

import java.util.List;

/**
 * Subclasses supply the layout manager, adapter, presenter and page params. The adapter's
 * load-more row asks the presenter for the next page, and isNextPage turns the page count into the
 * adapter's load state.
 */
public abstract class BaseListActivity extends MBaseActivity implements IListView {
    private BaseListAdapter mAdapter;
    private BasePagePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // the adapter must exist before onActivityStart, which runs inside super.onCreate
        mAdapter = setAdapter();
        // May be null; every presenter call below is guarded.
        mPresenter = setPresenter();
        mAdapter.setOnLoadMoreListener(new BaseListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null) mPresenter.loading();
            }
        });
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because content_base must already be in the layout for the
        // RecyclerView to be added.
        ViewGroup content = (ViewGroup) findViewById(R.id.content_base);
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.base_list, content, false);
        recyclerView.setLayoutManager(setLayoutManager());
        recyclerView.setAdapter(mAdapter);
        content.addView(recyclerView);
    }

    @NonNull
    public abstract RecyclerView.LayoutManager setLayoutManager();

    public abstract BaseListAdapter setAdapter();

    public abstract BasePagePresenter setPresenter();

    public abstract BasePageParams setParams();

    /**
     * Returns null when the layout has no refresh_layout.
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    }

    public void setData(List list) {
        mAdapter.setData(list);
    }

    public void onRefresh() {
        // setParams is called again for each refresh, so the params are built fresh every time.
        if (mPresenter != null) mPresenter.refresh(setParams());
    }

    @Override
    public void onReconnection() {
        super.onReconnection();
        // The list is reloaded once the connection is back.
        onRefresh();
    }

    @Override
    public void isNextPage(int pageCount) {
        // Any positive count shows the "more to load" row; zero or less shows the end row, e.g. 3
        // gives state 1 and 0 gives state 2. setLoadState also clears the adapter's loading flag.
        mAdapter.setLoadState(pageCount > 0 ? 1 : 2);
    }
}
