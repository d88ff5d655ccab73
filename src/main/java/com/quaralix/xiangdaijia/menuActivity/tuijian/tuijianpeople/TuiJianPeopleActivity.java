/*
 * Shows the activity_tuijian_people_new layout under a fixed title and adds no behaviour of its
 * own; NewTuiJianActivity's item_tuijian menu entry opens it.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;

public class TuiJianPeopleActivity extends MBaseActivity {

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout parameters on its root are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.activity_tuijian_people_new, null);

        return view;
    }

    @Override
    public void onActivityStart() {
        setTitle("我推荐的人");
    }
}
