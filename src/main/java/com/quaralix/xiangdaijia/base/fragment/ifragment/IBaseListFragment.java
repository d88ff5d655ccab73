package com.quaralix.xiangdaijia.base.fragment.ifragment;

import android.view.View;

import java.util.List;

/**
 * Fragment contract for a list screen that loads data page by page; Data is the element type of
 * the list handed to setData.
 */
public interface IBaseListFragment<Data> {
    /**
     * 相当于Fragment的startFragment
     */
    void onFragmentStart();

    /**
     * 刷新加载
     */
    void onRefresh();

    /**
     * 分页加载
     */
    void onLoadingNextPage();

    /**
     * 刷新指定位置所在的页
     */
    void onRefreshIndexPage(int index);

    /**
     * 设置数据
     * @param t
     */
    void setData(List<Data> t);

    /**
     * 添加要显示的View
     * @param view
     */
    void addCreateView(View view);

    /**
     * 重新设置ContentView，用来替换掉原有的ContentView
     * @param layoutId
     */
    void reSetContentView(int layoutId);
}
