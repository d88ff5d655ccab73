/*
 * Horizontal row of star ImageViews: setStar paints the first mStar stars full and the rest empty,
 * and when clicks are enabled a tap on a star rates it by its 1-based position and tells the
 * listener.
 */
package com.quaralix.xiangdaijia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaralix.xiangdaijia.R;

/**
 * 星级评分：一排星星，点击第 n 颗即评 n 分
 */
public class RatingBar extends LinearLayout implements View.OnClickListener {

    /**
     * False by default, so taps are ignored until setmClickable(true).
     */
    private boolean mClickable;
    private int mStar;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setStarCount(5);
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setStarCount(int starCount) {
        // Rebuilding the row keeps mStar and repaints it; a rating above the new count just fills
        // every star.
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(getContext());
            star.setPadding(8, 8, 8, 8);
            star.setContentDescription((i + 1) + "星");
            star.setOnClickListener(this);
            addView(star);
        }
        setStar(mStar);
    }

    public void setStar(int star) {
        mStar = star;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < star ? R.drawable.icon_star_full : R.drawable.icon_star_empty);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!mClickable) return;
        // Tapping the third star gives index 2 and rating 3, so stars 1 to 3 turn full.
        setStar(indexOfChild(v) + 1);
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(mStar);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }
}
