/* MVP activity base: an AppCompatActivity registered with EventBus from onCreate to onDestroy. */
package com.quaralix.xiangdaijia.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.quaralix.xiangdaijia.base.bean.BaseBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public abstract class BaseMvpActivity extends AppCompatActivity {
    /**
     * This activity, typed for code that needs an Activity or a Context.
     */
    protected Activity mActivity = this;
    protected Context mContext = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered after super.onDestroy, so events are
        // delivered for the activity's whole life.
        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing by default, so subclasses override it. It also gives every subclass a
     * subscriber method, which EventBus requires before register will succeed.
     */
    @Subscribe
    public void onEventMainThread(BaseBean bean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
