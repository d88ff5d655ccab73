/*
 * Paged list of past withdrawals. It supplies a linear layout, the history adapter, a presenter
 * typed to TiXianHistoryBean and params of BasePageParams(1,10). The presenter returns results
 * through showTixianHistory, which puts them in the list. The first load call triggers a refresh;
 * later calls do nothing while hasLoad stays true.
 */
package com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.fragment.BasePageFragment;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.adapter.TixianHistoryAdapter;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.present.TixianHistoryPresenter;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.view.ITixianHistoryView;

import java.util.List;

public class TixianHistoryFragment extends BasePageFragment implements ITixianHistoryView{

    TixianHistoryPresenter presenter;
    TixianHistoryAdapter adapter;
    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new TixianHistoryAdapter();
        return adapter;
    }

    @Override
    public BasePagePresenter setPresenter() {
        // The fragment passes itself as the view so that the presenter can call showTixianHistory.
        // The bean class tells the base presenter which item type to parse.
        presenter = new TixianHistoryPresenter(this,TiXianHistoryBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams(1,10);
    }

    @Override
    public void load() {
        // Example: the first load sees hasLoad false, refreshes and sets it to true, so a second
        // load skips the request.
        if(!hasLoad){
            onRefresh();
            // Negating the flag inside this branch always yields true, because the branch only
            // runs when hasLoad is false.
            hasLoad = !hasLoad;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {

    }

    /**
     * The delivered list is handed to setData unchanged.
     */
    @Override
    public void showTixianHistory(List<TiXianHistoryBean> tixianHistoryBeanList) {
        setData(tixianHistoryBeanList);
    }
}
