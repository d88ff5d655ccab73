/*
 * Hosts the history-order screen: a TabLayout over a ViewPager with one HistoryOrderFragment each
 * for 代驾, 顺风车 and 专线, an options menu for the time range, and a balance button. Selecting a tab
 * records its service type. Choosing a menu item posts a HistoryOrderEvent with the item id and
 * that service type, and only the matching fragment acts on it. On start a ClientAmountPresenter
 * requests the balance, and showClientAmount writes it into the button.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.xiangdaijia.bean.ClientAmount;
import com.quaralix.xiangdaijia.menuActivity.historyorder.presenter.ClientAmountPresenter;
import com.quaralix.xiangdaijia.menuActivity.historyorder.view.IClientAmountView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class NewHistoryOrderActivity extends MBaseActivity implements IClientAmountView {

    /**
     * These service type codes go to fragments and events. Only TYPE_DAIJIA, TYPE_SHUNFENGCHE and
     * TYPE_ZHUANXIAN get a page here.
     */
    public static final int TYPE_ZHUANCHE = 1;   //专车
    public static final int TYPE_DAIJIA = 2;     //代驾
    public static final int TYPE_CHUZUCHE = 3;   //出租车
    public static final int TYPE_KUAICHE = 4;    //快车
    public static final int TYPE_SHUNFENGCHE = 5;//顺风车
    public static final int TYPE_ZHUANXIAN = 6;  //专线

    /**
     * This must equal a menu item id from onCreateOptionsMenu, because both end up as the same
     * type value in the params. 4 is the 本月 item.
     */
    int timeType = 4;//历史订单时间默认是本月，对应菜单项的id
    /**
     * It starts at TYPE_DAIJIA to match tab 0, so a menu choice made before any tab is selected
     * targets the first page.
     */
    int serviceType = TYPE_DAIJIA;//历史订单类型，默认是代驾
    TabLayout tab_layout;


    Button btn_ye;

    ViewPager viewpager;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_history_order_new, null);
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        btn_ye = (Button) view.findViewById(R.id.btn_ye);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        setupViewPager(viewpager);
        setupTab();
        return view;
    }

    private void setupViewPager(ViewPager viewpager) {
        // A limit of 3 covers every other page of this three-page pager, so no fragment is
        // destroyed when the user swipes away from it.
        viewpager.setOffscreenPageLimit(3);
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        // Page order must match the position checks in onTabSelected: 0 is 代驾, 1 is 顺风车, 2 is 专线.
        pagerAdapter.addFragment(HistoryOrderFragment.newInstance(timeType, TYPE_DAIJIA), getResources().getString(R.string.type_daiJia));
        pagerAdapter.addFragment(HistoryOrderFragment.newInstance(timeType, TYPE_SHUNFENGCHE), getResources().getString(R.string.type_shunFengChe));
        pagerAdapter.addFragment(HistoryOrderFragment.newInstance(timeType,TYPE_ZHUANXIAN), getResources().getString(R.string.type_zhuanXian));
        viewpager.setAdapter(pagerAdapter);
    }

    private void setupTab() {
        tab_layout.addTab(tab_layout.newTab().setText(R.string.type_daiJia));
        tab_layout.addTab(tab_layout.newTab().setText(R.string.type_shunFengChe));
        tab_layout.addTab(tab_layout.newTab().setText(R.string.type_zhuanXian));
        // setupWithViewPager rebuilds the tabs from the pager adapter's page titles, so the three
        // tabs added above are replaced by tabs for the same pages.
        tab_layout.setupWithViewPager(viewpager);
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition(), true);
                // Trace: selecting position 1 sets serviceType to 5, so a later 昨天 choice posts
                // type 2 with service type 5.
                if (tab.getPosition() == 0) {
                    serviceType = TYPE_DAIJIA;
                } else if (tab.getPosition() == 1) {
                    serviceType = TYPE_SHUNFENGCHE;
                }else if (tab.getPosition() == 2){
                    serviceType = TYPE_ZHUANXIAN;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onActivityStart() {
        setTitle("历史订单");
        new ClientAmountPresenter(this, ClientAmount.class).accessServer(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1, 1, 1, "今天");
        menu.add(1, 2, 2, "昨天");
        menu.add(1, 3, 3, "上月");
        menu.add(1, 4, 4, "本月");
        // Group 1 is made checkable with a single choice, so the four items act like radio
        // buttons. Their ids, 1 to 4, are what gets sent as the time type.
        menu.setGroupCheckable(1, true, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("BAIDUMAPFORTEST", "onOptionsItemSelected: " + item.getItemId());
        // Every subscriber receives this event; fragments with a different service type ignore it.
        EventBus.getDefault().post(new HistoryOrderEvent(new BigDecimal(item.getItemId()), new BigDecimal(serviceType)));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showClientAmount(ClientAmount clientAmount) {
        btn_ye.setText("账户余额："+clientAmount.getYe()+"元");
    }
}
