/*
 * Red oval badge: the first show() puts a new FrameLayout in the target's place, holding the
 * target at full size with the badge on top. Setter values are stored in dp and used only by the
 * next show(), which converts them with the screen density.
 */
package com.quaralix.xiangdaijia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 未读角标：把目标控件包进一个 FrameLayout，在其角上显示一个小红点
 */
public class BadgeView extends TextView {

    private final View mTarget;
    /**
     * Defaults: a 10 dp badge in corner 2, top right, with no margin.
     */
    private int mSize = 10, mPosition = 2, mMarginH, mMarginV;

    public BadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setVisibility(GONE);
    }

    public void setWidthHeight(int dp) {
        mSize = dp;
    }

    public void setBadgePosition(int position) {
        mPosition = position;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        mMarginH = horizontal;
        mMarginV = vertical;
    }

    public void show() {
        // The badge has a parent only after wrapping, so later show() calls just update layout;
        // the target must already sit in a ViewGroup.
        if (getParent() == null) {
            ViewGroup group = (ViewGroup) mTarget.getParent();
            int index = group.indexOfChild(mTarget);
            ViewGroup.LayoutParams targetParams = mTarget.getLayoutParams();
            group.removeView(mTarget);
            FrameLayout container = new FrameLayout(getContext());
            // The frame takes the target's old index and layout params, so it fills the target's
            // former slot.
            group.addView(container, index, targetParams);
            container.addView(mTarget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
        float density = getResources().getDisplayMetrics().density;
        // For example 10 dp at density 2.0 gives 20 px; position 3 is not over 2 and is odd, so it
        // maps to BOTTOM | LEFT.
        int size = (int) (mSize * density);
        // 位置：1 左上，2 右上，3 左下，4 右下
        int vertical = mPosition <= 2 ? Gravity.TOP : Gravity.BOTTOM;
        int horizontal = mPosition % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, vertical | horizontal);
        params.setMargins((int) (mMarginH * density), (int) (mMarginV * density), (int) (mMarginH * density), (int) (mMarginV * density));
        setLayoutParams(params);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
