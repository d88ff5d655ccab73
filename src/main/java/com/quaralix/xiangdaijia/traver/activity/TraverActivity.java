/*
 * Trip screen with three carpool pages and one fixed-route page in a tabbed ViewPager, plus a
 * publish button. Selecting a tab records a type number, which the publish button posts as a
 * sticky event before opening PublishTraverActivity. A sticky location event is turned into a city
 * bean, lifted from district to parent city, that fragments can read through getCityBean. A result
 * message from the carpool-order endpoint is shown in a snackbar.
 */
package com.quaralix.xiangdaijia.traver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.xiangdaijia.base.bean.BaseEvent;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.bean.AMapCityBean;
import com.quaralix.xiangdaijia.traver.fragment.TraverPageFragment;
import com.quaralix.xiangdaijia.traver.fragment.ZhuanXianFragment;
import com.quaralix.xiangdaijia.utils.AMapCityUtils;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 行程
 */
public class TraverActivity extends MBaseActivity {

    /**
     * Type codes for a carpool record: 1 to 3 match the TraverPageFragment arguments and the
     * recordType values of the first three tabs, and 4 is the fixed-route tab.
     */
    public static final int TRAVER_TYPE_REQUEST=0;//请求拼车
    public static final int TRAVER_TYPE_SHINEI=1;//市内顺风车
    public static final int TRAVER_TYPE_CHENGJI=2;//城际顺风车
    public static final int TRAVER_TYPE_JIHUO=3;//机货顺风车
    public static final int TRAVER_TYPE_ZHUANXIAN=4;//定点专线


    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private Button btn_publish;
    private Bundle bundle;

    /**
     * Type of the selected tab, computed as tab position plus one, so it starts at 1 for the first
     * tab.
     */
    private int recordType=1;

    private AMapCityBean cityBean;


    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_traver, null);
        mTablayout = (TabLayout) view.findViewById(R.id.tab_layout);
        btn_publish= (Button) view.findViewById(R.id.btn_publish);
        // The button starts shown for the first tab; onTabSelected hides it for the fixed-route tab.
        btn_publish.setVisibility(View.VISIBLE);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of three pages on each side means all four pages stay alive once they are
        // created.
        mViewPager.setOffscreenPageLimit(3);
        setupViewPager(mViewPager);
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_shinei));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_chengji));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_jihuo));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_type_zhuanxian));
        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is moved with smooth scrolling and the position becomes recordType:
                // for example position 3 gives 4, which hides the publish button, while position 1
                // gives 2, which shows it.
                mViewPager.setCurrentItem(tab.getPosition(),true);
                recordType=tab.getPosition()+1;
                Log.i("BAIDUMAPFORTEST", "onTabSelected: "+tab+"//"+tab.getPosition()+"//"+tab.getText()+"//"+recordType);
                Snackbar.make(mViewPager,""+recordType+tab.getText(),Snackbar.LENGTH_SHORT).show();
                if(recordType==TRAVER_TYPE_ZHUANXIAN){
                    btn_publish.setVisibility(View.GONE);
                }else{
                    btn_publish.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到发布页面
                // recordType:记录发布的拼车类型
                EventBus.getDefault().postSticky(new BaseEvent<Integer>(0, recordType));
                Intent publishIntent=new Intent(TraverActivity.this,PublishTraverActivity.class);
                startActivity(publishIntent);
            }
        });
        return view;
    }

    private void setupViewPager(ViewPager mViewPager) {
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        // The page order must match the tabs added above.
        adapter.addFragment(TraverPageFragment.newInstance(TRAVER_TYPE_SHINEI), getString(R.string.traver_type_shinei));
        adapter.addFragment(TraverPageFragment.newInstance(TRAVER_TYPE_CHENGJI), getString(R.string.traver_type_chengji));
        adapter.addFragment(TraverPageFragment.newInstance(TRAVER_TYPE_JIHUO), getString(R.string.traver_type_jihuo));
        adapter.addFragment(new ZhuanXianFragment(), getString(R.string.traver_type_zhuanxian));
        mViewPager.setAdapter(adapter);
    }


    @Override
    public void setScrollFlags() {}

    @Override
    public void onActivityStart() {
        setTitle("顺风车|专线");
    }


    /**
     * Sticky, so the most recent location posted before this activity registers is delivered to it
     * on registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocation(AMapLocation aMapLocation) {
        // When the location or its adcode is missing, "340100" is used as the default code.
        String code = "340100";
        if (aMapLocation != null && aMapLocation.getAdCode() != null) {
            code = aMapLocation.getAdCode();
        }
        // 拼车搜索条件不用区级单位，区级换成上级城市
        if (code != null && !code.isEmpty()) {
            AMapCityUtils utils = new AMapCityUtils();
            cityBean = utils.getByAdcode(code);
            // A district-level result is replaced by a second lookup of its parent's code: a
            // district bean whose getParent() returns P leads to getByAdcode of the string P. If
            // either lookup finds nothing, cityBean ends up null.
            if (cityBean != null && cityBean.getLevel().equalsIgnoreCase("district")) {
                cityBean = utils.getByAdcode("" + cityBean.getParent());
            }
        }
    }

    public AMapCityBean getCityBean() {
        return cityBean;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_traver, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.item_traver:
                // 跳转到trava信息界面
                startActivity(new Intent(this, ExecutionTraverActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void publishOk(BaseHttpMsg httpMsg) {
        // Only the carpool-order endpoint is handled; messages from other APIs are ignored.
        switch (httpMsg.getApi()) {
            case "http://admin.ride-service.example/api/order/traver":
                // 添加拼车订单时，返回这个信息
                SnackbarUtil.LongSnackbar(appBarLayout, httpMsg.getMsg()).show();
                break;
        }
    }
}
