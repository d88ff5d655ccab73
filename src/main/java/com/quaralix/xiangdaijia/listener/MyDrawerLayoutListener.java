/*
 * Drawer listener whose callbacks all do nothing. The constructor keeps no reference to the
 * drawer, so registering it leaves drawer behavior unchanged.
 */
package com.quaralix.xiangdaijia.listener;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 侧滑菜单监听
 */
public class MyDrawerLayoutListener implements DrawerLayout.DrawerListener {
    public MyDrawerLayoutListener(DrawerLayout drawerLayout) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
