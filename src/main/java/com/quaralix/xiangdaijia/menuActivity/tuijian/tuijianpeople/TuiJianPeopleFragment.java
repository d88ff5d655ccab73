/*
 * Shows a list of TuiJianPeopleBean records through BaseListFragment. It supplies a linear layout
 * manager, a TuiJianPeopleAdapter, a TuijianPeoplePresenter and empty BaseParams. Loaded lists
 * come back through showTuiJianPeopleBeans, which passes them to setData. Loading waits until
 * load() is called, and only the first call starts a refresh.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.fragment.BaseListFragment;
import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.base.presenter.BaseListPresenter;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.adapter.TuiJianPeopleAdapter;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.present.TuijianPeoplePresenter;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.view.ITuiJianPeopleView;

import java.util.List;

public class TuiJianPeopleFragment extends BaseListFragment implements ITuiJianPeopleView {
    private TuijianPeoplePresenter tuiJianPeoplePresenter;
    private TuiJianPeopleAdapter tuiJianPeopleAdapter;

    @Override
    public void load() {
        // hasLoad makes only the first load() call refresh. Flipping it from false to true means
        // later calls skip the block until something resets it.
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

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public BaseListAdapter setAdapter() {
        tuiJianPeopleAdapter = new TuiJianPeopleAdapter();
        return tuiJianPeopleAdapter;
    }

    @Override
    public BaseListPresenter setPresenter() {
        tuiJianPeoplePresenter = new TuijianPeoplePresenter(this, TuiJianPeopleBean.class);
        return tuiJianPeoplePresenter;
    }

    @Override
    public BaseParams setParams() {
        // The list request gets a fresh BaseParams with nothing set on it here.
        return new BaseParams();
    }

    /**
     * 我推荐的人列表
     */

    @Override
    public void showTuiJianPeopleBeans(List<TuiJianPeopleBean> tuiJianPeopleBeenList) {
        // Each list the presenter loads replaces the shown data through setData.
        setData(tuiJianPeopleBeenList);
    }
}
