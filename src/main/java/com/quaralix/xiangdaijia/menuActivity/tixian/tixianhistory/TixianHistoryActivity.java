/*
 * Host screen for the withdrawal history. It adds no title view, inflates a fixed layout as its
 * content and sets the title when it starts.
 */
package com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;

public class TixianHistoryActivity extends MBaseActivity {
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the returned view is handed to the base
        // activity as the screen's content.
        View view = inflater.inflate(R.layout.activity_tixian_history_new, null);
        return view;
    }

    @Override
    public void onActivityStart() {
        setTitle("提现记录");
    }
}
