/*
 * Entry screen for 我的行程 that offers two choices. Tapping the history row opens
 * NewHistoryOrderActivity, and tapping the reservation row opens MyReservationOrderActivity. Both
 * rows use this activity as their click listener, and onClick tells them apart by view id. A click
 * from any other view falls through the switch and does nothing.
 */
package com.quaralix.xiangdaijia.menuActivity.historyorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.menuActivity.MyReservationOrderActivity;

public class NewOrderListActivity extends MBaseActivity implements View.OnClickListener {

    LinearLayout ly_history,ly_reservation;
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_order_list_new,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ly_history = (LinearLayout) view.findViewById(R.id.ly_history);
        ly_reservation = (LinearLayout) view.findViewById(R.id.ly_reservation);
        // Both listeners point to this activity, so onClick is the one place that maps a row to
        // the screen it starts.
        ly_history.setOnClickListener(this);
        ly_reservation.setOnClickListener(this);
    }

    @Override
    public void onActivityStart() {
        setTitle("我的行程");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ly_history:
                startActivity(new Intent(this, NewHistoryOrderActivity.class));
                break;
            case R.id.ly_reservation:
                startActivity(new Intent(this, MyReservationOrderActivity.class));
                break;
        }
    }
}
