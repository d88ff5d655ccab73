/*
 * Covers the title, error panel text and image, the up-button choice, the FAB accessor and
 * activity launching, which MBaseNavActivity backs with a message when no activity matches.
 */
package com.quaralix.xiangdaijia.base.activity.iactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;

/**
 * 基本Activity：主要是设置自定义标题信息
 */

public interface IBaseActivity {

    void setErrorText(String errorText);
    void setTitle(String title);
    void setErrorImageDrawable(Drawable imageDrawable);
    @NonNull
    boolean setDisplayHomeAsUpEnabled();
    FloatingActionButton getFloatingActionButton();

    void startActivity(Intent intent);
    void startActivityForResult(Intent intent, int requestCode);
}
