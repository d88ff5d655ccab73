/*
 * Adds the progress mode, start and reconnection callbacks, and the title and content view hooks
 * used by MBaseNavActivity on top of the IBaseActivity contract.
 */
package com.quaralix.xiangdaijia.base.activity.iactivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基本Activity：主要是设置自定义标题信息
 */

public interface IActivity extends IBaseActivity{

    void setProgressType(int progressType);

    void onActivityStart();
    void onReconnection();

    /***
     * need to override
     */
    @NonNull
    View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    /**
     * May return null, and MBaseNavActivity then adds no title view.
     */
    View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
