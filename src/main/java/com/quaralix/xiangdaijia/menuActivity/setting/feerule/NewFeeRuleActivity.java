/*
 * Shows a fixed, non-refreshable list of three service types and opens a fee-rule web page for the
 * one that is tapped. onActivityStart fills the list with plain strings. A tap maps the row
 * position to a service-type constant and builds the page address from that constant and the
 * current city code. The city code starts at a default and is replaced by the area code from a
 * location event, so the page uses the last code received before the tap.
 */
package com.quaralix.xiangdaijia.menuActivity.setting.feerule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.BaseListActivity;
import com.quaralix.xiangdaijia.base.adapter.BaseListAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.params.BasePageParams;
import com.quaralix.xiangdaijia.base.presenter.BasePagePresenter;
import com.quaralix.xiangdaijia.bean.AMapLocationBean;
import com.quaralix.xiangdaijia.menuActivity.MyWebViewActivity;
import com.quaralix.xiangdaijia.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.xiangdaijia.menuActivity.setting.feerule.adapter.FeeRuleAdapter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class NewFeeRuleActivity extends BaseListActivity {
    FeeRuleAdapter feeRuleAdapter;
    /**
     * Default city code, used until a location event with a non-empty area code arrives.
     */
    String mAdcode = "340100";
    String url;
    /**
     * Starts at 1 and is overwritten on each tap, so it only matters for the address being built.
     */
    int serviceType = 1;
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityStart() {
        setTitle("收费标准");
        // Pull-to-refresh is disabled because the rows are local strings and not fetched pages.
        getRefreshLayout().setEnabled(false);
        // The order of these three entries must match the position checks in the click listener:
        // 0, 1 and 2.
        List<String> list = new ArrayList<>();
            list.add(getString(R.string.type_daiJia));
            list.add(getString(R.string.type_shunFengChe));
            list.add(getString(R.string.type_zhuanXian));
        setData(list);
    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
    }

    @Override
    @NonNull
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseListAdapter setAdapter() {
        feeRuleAdapter = new FeeRuleAdapter();
        feeRuleAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            // A position outside 0 to 2 leaves serviceType at its previous value, so the address
            // reuses the last chosen type.
            @Override
            public void onItemClick(View view, int position, Object o) {
                // map the clicked list entry to the service type of its fee rule
                if(position==0){
                    serviceType = NewHistoryOrderActivity.TYPE_DAIJIA;
                }
                else if(position==1){
                    serviceType = NewHistoryOrderActivity.TYPE_SHUNFENGCHE;
                }else if(position==2){
                    serviceType = NewHistoryOrderActivity.TYPE_ZHUANXIAN;
                }
                // Example: if no location has arrived and the second row is tapped, the address
                // carries cityCode=340100, type=2 and the TYPE_SHUNFENGCHE value.
                url = "http://server.example/www/calrule?cityCode=" + mAdcode + "&type=2"+"&serviceType="+serviceType;
                if (url != null && !url.isEmpty()) {
                    Intent intent = new Intent(mActivity, MyWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        return feeRuleAdapter;
    }

    /**
     * The list is filled directly by setData in onActivityStart, so no presenter or paging params
     * are supplied.
     */
    @Override
    public BasePagePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePageParams setParams() {
        return null;
    }


    /**
     * Because the subscription is sticky, the most recent location event posted before this
     * subscriber was registered is also delivered. Events are handled on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocation(AMapLocationBean aMapLocationBean) {
        // Only events with code 400 change the city. A null or empty area code keeps the previous
        // value, so mAdcode never becomes empty.
        if (aMapLocationBean.getCode() == 400) {
            String adcode = aMapLocationBean.getaMapLocation().getAdCode();
            if (adcode != null && !adcode.isEmpty()) { mAdcode = adcode; }
        }
    }
}
