/*
 * Runs load() when the fragment becomes visible to the user, so that a fragment kept in a pager
 * fetches data when shown rather than when created. Flags record whether the view was already
 * created and whether the fragment was last visible. onCreate resets them and registers with
 * EventBus, and onDestroy unregisters, so the subscription spans the fragment's lifetime.
 * setUserVisibleHint reacts only once subclasses have set contentView.
 */
package com.quaralix.xiangdaijia.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quaralix.xiangdaijia.base.bean.BaseBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * BaseFragment使用的MVPFragment，
 * 所有使用BaseFragment的Fragment必须继承此类
 *
 */
public abstract class BaseMvpFragment extends Fragment {
    // 标志位，标志命令Fragment已经可见
    private boolean isVisible;
    // 标志位，标志命令View被创建
    private boolean hasCreateView;
    // 内容View，需要子类初始化
    public View contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        EventBus.getDefault().register(this);
    }

    /**
     * Empty handler for BaseBean events that subclasses can override.
     */
    @Subscribe
    public void onEventMainThread(BaseBean bean) {
    }

    /**
     * 重置可见与View创建的标志位
     */
    private void initVariable() {
        hasCreateView = false;
        isVisible = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 首次创建且对用户可见时加载数据
        if (!hasCreateView && getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // contentView在onCreateView回调前不会初始化，
        // 但setUserVisibleHint执行在onCreate()后
        // onCreateView()前，会有空指针
        if (contentView != null) {
            // 到这里，说明onCreateView()回调过
            hasCreateView = true;
            // Runs onVisible, and so load(), on every switch to visible; onInvisible fires only
            // when the fragment was visible before.
            if (isVisibleToUser) {
                isVisible = true;
                onVisible();
            } else {
                if (isVisible) {
                    isVisible = false;
                    onInvisible();
                }
            }
        }
    }

    /**
     * Fragment对用户可见时调用，加载数据
     */
    public void onVisible() {
        // The default visibility response is a full load.
        load();
    }

    public void onInvisible() {

    }

    public abstract void load();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
