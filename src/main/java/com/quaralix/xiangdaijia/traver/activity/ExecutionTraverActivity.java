/*
 * Screen with two tabs, each backed by a fragment page in a ViewPager. addTitleView builds the tab
 * strip and addCreateView builds the pager and links the two. The base activity therefore has to
 * call addTitleView before addCreateView, because mTablayout is still null until addTitleView has
 * run.
 */
package com.quaralix.xiangdaijia.traver.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.xiangdaijia.traver.fragment.ExecutionTraverPageFragment;
import com.quaralix.xiangdaijia.traver.fragment.ExecutionZhuanXianPageFragment;

public class ExecutionTraverActivity extends MBaseActivity {
    private TabLayout mTablayout;
    private ViewPager mViewPager;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.traver_title_execution ,null);
        mTablayout= (TabLayout) view.findViewById(R.id.tab_layout);
        // setupWithViewPager later removes these tabs and rebuilds them from the pager adapter, so
        // the titles given to addFragment decide what is finally shown.
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_shunfengche));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.traver_zhuanxian));
        return view;
    }

    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_traver_execution ,null);
        mViewPager= (ViewPager) view.findViewById(R.id.viewpager);
        setupViewPager(mViewPager);
        mTablayout.setupWithViewPager(mViewPager);
        return view;
    }

    private void setupViewPager(ViewPager mViewPager) {
        BaseFragmentPagerAdapter adapter=new BaseFragmentPagerAdapter(getSupportFragmentManager());
        // Page order must follow the tab order above: page 0 is the first tab and page 1 the
        // second.
        adapter.addFragment(ExecutionTraverPageFragment.newInstance(),getString(R.string.traver_shunfengche));
        adapter.addFragment(ExecutionZhuanXianPageFragment.newInstance(),getString(R.string.traver_zhuanxian));
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onActivityStart() {

    }
}
