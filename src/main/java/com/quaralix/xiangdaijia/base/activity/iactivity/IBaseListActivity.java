/*
 * Contract for list screens that extends IBaseActivity with item layout reset, setting a List of
 * Data, full refresh, refresh of a page by id, loading the next page, a start callback and the
 * same view hooks.
 */
package com.quaralix.xiangdaijia.base.activity.iactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 基本Activity：主要是设置自定义标题信息
 */

public interface IBaseListActivity<Data> extends IBaseActivity {

    void reSetContentView(int itemLayout);

    void setData(List<Data> data);

    void onRefresh();

    void onRefreshIndexPage(int index);

    void onLoadingNextPage();

    void onActivityStart();

    /***
     * need to override
     */
    View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
