package com.quaralix.xiangdaijia.base.fragment.ifragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseFragment接口
 */
public interface IBaseFragment {
    /**
     * 相当于Fragment的startFragment
     */
    void onFragmentStart();
    /**
     * 设置网络加载样式
     * */
    void setProgressType(int type);
    /**
     * 网络错误重新连接
     * */
    void onReconnection();
    /**
     * 获取contentView
     * */
    View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
