/*
 * ViewPager whose pages are views inflated from item_banner. setpageSize rebuilds the page list
 * and installs a fresh adapter over it. The list is static, so it is shared by every BannerView:
 * calling setpageSize on one clears and refills the pages seen through views for all of them.
 */
package com.quaralix.xiangdaijia.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每页一个 R.id.viewpage1 图片，页面放在 views 中
 */
public class BannerView extends ViewPager {

    public static List<View> views = new ArrayList<>();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size 0 leaves an empty pager; any earlier pages are dropped first.
     */
    public void setpageSize(int size) {
        views.clear();
        for (int i = 0; i < size; i++) {
            // Inflated without attaching; instantiateItem adds each view when the pager needs that
            // page.
            views.add(LayoutInflater.from(getContext()).inflate(R.layout.item_banner, this, false));
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object returned by instantiateItem is the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
