/*
 * Lets the member rate and review the driver of an order. initMsg shows the driver's name and
 * phone from the MyEvaluateInfo in the intent's bundle, the rating bar keeps score current, and
 * the confirm button sends order id, review text and score through MyHttpUtils, shows the returned
 * message and closes.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyEvaluateInfo;
import com.quaralix.xiangdaijia.http.MyHttpUtils;
import com.quaralix.xiangdaijia.utils.ToastUtil;
import com.quaralix.xiangdaijia.view.RatingBar;

import java.util.List;

public class MyEvaluateActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_driver_name, tv_driver_phone;
    RatingBar ratingbar;
    EditText edt_evaluate;

    Button btn_confirm;
    ImageView arrow_back;
    MyEvaluateInfo myEvaluateInfo;
    /**
     * Starts at 5 so a review sent without touching the stars still carries the top score of the
     * 5-star bar.
     */
    int score = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        initActionBar();
        initView();
        initMsg();
    }

    private void initMsg() {
        // Requires a "bundle" extra; a missing myEvaluateInfo only leaves the driver labels blank
        // and later skips the submit call.
        myEvaluateInfo = (MyEvaluateInfo) getIntent().getBundleExtra("bundle").getSerializable("myEvaluateInfo");
        if (myEvaluateInfo != null) {
            tv_driver_name.setText("司机姓名： " + myEvaluateInfo.getDriverName());
            tv_driver_phone.setText("司机手机：" + myEvaluateInfo.getDriverPhone());
        }
    }

    private void initActionBar() {
        arrow_back = (ImageView) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    private void initView() {
        tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
        tv_driver_phone = (TextView) findViewById(R.id.tv_driver_phone);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);

        edt_evaluate = (EditText) findViewById(R.id.edt_evaluate);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        // Each rating change writes the new value into score, which the confirm button reads.
        if (ratingbar != null) {
            ratingbar.setmClickable(true);
            ratingbar.setStarCount(5);
            ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int rating) {
                    score = rating;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Only a truly empty field blocks submission; text made only of spaces passes.
                if (edt_evaluate.getText().toString().equalsIgnoreCase("")) {
                    ToastUtil.show(this, "请输入评价内容");
                } else {
                    String evaluation = edt_evaluate.getText().toString();
                    if (myEvaluateInfo != null) {
                        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
                        List<String> evaluateResult = myHttpUtils.evaluateDriver("http://203.0.113.10:8081/api/member/grand", myEvaluateInfo.getOrderId(), evaluation, score);
                        // The result list is read as a status at index 0 and a message at index 1;
                        // the message is shown whether or not the status is OK.
                        if (evaluateResult != null && evaluateResult.size() != 0) {
                            if (evaluateResult.get(0).equalsIgnoreCase("OK")) {
                                ToastUtil.show(this, evaluateResult.get(1));
                            } else {
                                ToastUtil.show(this, evaluateResult.get(1));
                            }
                        }
                    }
                    // Closes after any non-empty submission, including when no info was present or
                    // no result came back.
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
