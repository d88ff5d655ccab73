/*
 * Shows the member's coupons for viewing: initMsg asks MyHttpUtils for the coupon info from the
 * member coupon endpoint and either fills the list with MyCouponAdapter or shows an empty-state
 * tip. Unlike the coupon picker, rows get no click listener and the back arrow simply finishes.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.adapter.MyCouponAdapter;
import com.quaralix.xiangdaijia.bean.MyCouponInfo;
import com.quaralix.xiangdaijia.dialog.MyDialogUtils;
import com.quaralix.xiangdaijia.http.MyHttpUtils;

public class MyCouponInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView arrow_back;
    MyHttpUtils myHttpUtils;
    ListView lv_coupon;
    TextView tv_tip;
    MyCouponInfo myCouponInfos;
    MyCouponAdapter myCouponAdapter;
    private static final int CONFIRM_NO_CHOOSE = 220;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coupon);
        initActionBar();
        initView();
        initMsg();
    }

    private void initActionBar() {
        arrow_back = (ImageView) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }
    private void initView() {
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }
    private void initMsg() {

        // Created once and kept in the field for reuse.
        if (myHttpUtils == null) {
            myHttpUtils = new MyHttpUtils(this);
        }
        // The return value is used as soon as getCouponInfo returns, so it must already be the
        // parsed data or null.
        myCouponInfos = myHttpUtils.getCouponInfo("http://203.0.113.10:8081/api/member/conpous");

        // Null info, a null coupon list and an empty list all lead to the same tip, leaving the
        // list without an adapter.
        if (myCouponInfos == null || myCouponInfos.getCouponInfos() == null || myCouponInfos.getCouponInfos().size() == 0) {
            tv_tip.setText("暂无优惠券");
        } else {
            myCouponAdapter = new MyCouponAdapter(this, myCouponInfos.getCouponInfos());
            lv_coupon.setAdapter(myCouponAdapter);
        }
    }

    /**
     * Sends the row under result code 8 and the positionOfCoupon extra, then closes.
     */
    private void setChooseCouponResult(int position) {
        Intent intentResult = new Intent();
        intentResult.putExtra("positionOfCoupon", position);
        setResult(8, intentResult);
        MyCouponInfoActivity.this.finish();
    }

    private void showNoChooseDialog() {
        MyDialogUtils myDialogUtils = new MyDialogUtils(this);
        myDialogUtils.confirmNoCoupon(CONFIRM_NO_CHOOSE, new MyDialogUtils.MyDialogInterface() {
            @Override
            public void dialogSure(Object object) {
            }

            @Override
            public void sure(int request, Object object) {
                if (request == CONFIRM_NO_CHOOSE) {
                    // Only a true answer to the dialog sends 999999 in place of a position.
                    boolean noChoose = (boolean) object;
                    if (noChoose) {
                        setChooseCouponResult(999999);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without setting any result.
            case R.id.arrow_back:
                finish();
                break;
            default:
                break;
        }
    }
}
