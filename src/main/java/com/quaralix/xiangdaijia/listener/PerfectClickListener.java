/*
 * Click listener base class that drops clicks coming within one second of the last accepted click
 * on the same instance. Subclasses handle accepted clicks in onNoDoubleClick.
 */
package com.quaralix.xiangdaijia.listener;

import android.view.View;

/**
 * 防止快速连续点击
 */
public abstract class PerfectClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The gap must be strictly over 1000 ms: a click exactly 1000 ms later is ignored, and the
        // first click always passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
