/*
 * Lets a member rate the driver of an order and write a comment. onCreate inflates the layout,
 * wires the back arrow, then wires the rating bar and confirm button, and finally reads the
 * MyEvaluateInfo passed in the intent. The rating bar keeps score and the score label in step.
 * Confirm requires a non-empty comment, sends order id, comment and score through
 * MyHttpUtils.evaluateDriver, shows the returned message and closes the screen.
 */
package com.quaralix.xiangdaijia.menuActivity.evaluate;

import android.content.Intent;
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

public class NewMyEvaluateActivity extends BaseActivity implements View.OnClickListener{

    TextView tv_driver_name;
    TextView tv_driver_phone;
    TextView tv_pinfen;
    RatingBar ratingbar;
    EditText edt_evaluate;
    Button btn_confirm;
    MyEvaluateInfo myEvaluateInfo;
    /**
     * Starts at 5 to match the bar's initial setStar(5), so confirming without touching the stars
     * submits a full score.
     */
    int score = 5;
    ImageView arrow_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_new);
        initActionBar();
        initView();
        initMsg();
    }

    private void initMsg() {
        Intent intent = getIntent();
        // The caller must put a Bundle under the extra key "bundle" that holds the order under
        // "myEvaluateInfo".
        Bundle bundle = intent.getBundleExtra("bundle");
        myEvaluateInfo = (MyEvaluateInfo) bundle.getSerializable("myEvaluateInfo");
        if(myEvaluateInfo == null){

        }
    }

    private void initActionBar() {

        arrow_back = (ImageView) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    private void initView() {
        tv_pinfen = (TextView) findViewById(R.id.tv_pinfen);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        edt_evaluate = (EditText) findViewById(R.id.edt_evaluate);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        if (ratingbar != null) {
            ratingbar.setmClickable(true);
            ratingbar.setStarCount(5);
            ratingbar.setStar(5);
            ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

                @Override
                public void onRatingChange(int RatingCount) {
                    score = RatingCount;
                    // For example, tapping the third star gives "3.0分 (一般)". The label is not set
                    // for the initial five stars, so it keeps the layout's text until the first
                    // change.
                    tv_pinfen.setText(score + ".0分 " + "(" + getDescription(score) + ")");
                }
            });

        }
    }
    /**
     * 匹配描述
     */
    private String getDescription(int score) {

        String description;
        // Scores of 1 or less, 2, 3 and 4 each get their own description in rising order. Anything
        // above 4, including 5, falls to the last branch.
        if (score <= 1) {
            description = "太差了";
        } else if (score <= 2 && score > 1) {
            description = "不满意";
        } else if (score <= 3 && score > 2) {
            description = "一般";
        } else if (score <= 4 && score > 3) {
            description = "满意";
        } else {
            description = "非常满意";
        }
        return description;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.arrow_back:
                finish();
                break;

            case R.id.btn_confirm:
                // Only an exactly empty string is rejected, so text made of spaces is sent.
                if(edt_evaluate.getText().toString().equalsIgnoreCase("")){
                    ToastUtil.show(NewMyEvaluateActivity.this, "请输入评价内容");
                    return;
                }

                String evaluation = edt_evaluate.getText().toString();
                // Without order info no request is made, but the screen still closes below.
                if(myEvaluateInfo != null) {
                    MyHttpUtils myHttpUtils = new MyHttpUtils(NewMyEvaluateActivity.this);
                    // The result is read as a status at index 0 and a message at index 1. The
                    // message is shown whatever the status is.
                    List<String> evaluateResult = myHttpUtils.evaluateDriver("http://admin.service.example/api/member/grand", myEvaluateInfo.getOrderId(), evaluation, score);
                    if (evaluateResult != null && evaluateResult.size() != 0) {
                        if (evaluateResult.get(0).equalsIgnoreCase("OK")) {
                            ToastUtil.show(this, evaluateResult.get(1));
                        } else {
                            ToastUtil.show(this, evaluateResult.get(1));
                        }
                    }
                }
                finish();
                break;

        }
    }
}
