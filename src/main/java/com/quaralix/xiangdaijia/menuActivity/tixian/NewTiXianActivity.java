/*
 * Withdrawal menu screen with two rows: one opens the withdraw screen, the other the withdrawal
 * history. addCreateView inflates the layout and wires both rows to one shared click listener,
 * which picks the target screen from the clicked view's id.
 */
package com.quaralix.xiangdaijia.menuActivity.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.listener.PerfectClickListener;
import com.quaralix.xiangdaijia.menuActivity.MyWithDrawActivity;
import com.quaralix.xiangdaijia.menuActivity.tixian.tixianhistory.TixianHistoryActivity;

public class NewTiXianActivity extends MBaseActivity{

    LinearLayout ly_withdraw;
    LinearLayout ly_tixian_history;
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tixian_new,null);
        initView(view);
        return view;
    }

    /**
     * The ids looked up here must exist in activity_tixian_new. Otherwise findViewById returns
     * null and setting the listener throws.
     */
    private void initView(View view) {
        ly_withdraw = (LinearLayout) view.findViewById(R.id.ly_withdraw);
        ly_tixian_history = (LinearLayout) view.findViewById(R.id.ly_tixian_history);
        // perfectClickListener is a field initializer, so it is already set before addCreateView
        // calls this method, even though it is declared further down.
        ly_withdraw.setOnClickListener(perfectClickListener);
        ly_tixian_history.setOnClickListener(perfectClickListener);
    }

    @Override
    public void onActivityStart() {
        setTitle("提现");
    }

    private PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // Only the two row ids are handled. A click from any other view falls through and
            // starts nothing.
            switch (v.getId()){
                case R.id.ly_withdraw:
                    startActivity(new Intent(mActivity,MyWithDrawActivity.class));
                    break;
                case R.id.ly_tixian_history:
                    startActivity(new Intent(mActivity,TixianHistoryActivity.class));
                    break;
            }
        }
    };
}
