/*
 * Lets the user top up an account balance by showing the current balance, taking a preset or typed
 * amount, choosing one of two payment endpoints, and posting a recharge order after a confirmation
 * dialog. The amount is kept in sum and the endpoint in payUrl; click and text callbacks write
 * both, and recharge() reads them. The server reply is parsed according to the endpoint and passed
 * to PayByAli or PayByWX. Completion arrives either through payResult or through a broadcast
 * handled by OrderMessageReceiver, and on success initMsg reloads the balance.
 */
package com.quaralix.xiangdaijia.menuActivity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.ClientAmount;
import com.quaralix.xiangdaijia.dialog.MyDialogUtils;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyHttpUtils;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyPayResultInterface;
import com.quaralix.xiangdaijia.menuActivity.MyAccountInfoActivity;
import com.quaralix.xiangdaijia.utils.ToastUtil;
import com.google.common.primitives.Doubles;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener, TextWatcher, MyPayResultInterface {

    ImageButton arrow_back;
    TextView tv_myBalance,tv_tixian_history;
    Button btn_sum_0, btn_sum_1, btn_sum_2, btn_sum_3, btn_sum_4, btn_sum_5;
    EditText edt_sum;
    LinearLayout ly_pay_ali, ly_pay_wx;
    TextView tv_pay_ali, tv_pay_wx;
    Button btn_pay_commit;

    List<String> rechargeItem;

    /**
     * Amount to recharge, set either from a preset button's label or from the typed text; it is 0
     * when nothing valid is chosen.
     */
    double sum;
    MyHttpUtils myHttpUtils;
    /**
     * Request code handed to the confirmation dialog; sure() does not look at it.
     */
    private static final int CONFIRM_RECHARGE = 0;
    MyDialogUtils myDialogUtils;
    MyHttpHelper myHttpHelper;
    /**
     * Null until a payment layout is clicked. It chooses both the endpoint that recharge posts to
     * and the parser used on the reply.
     */
    String payUrl;

    ClientAmount mClientAmount;

    OrderMessageReceiver orderMessageReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initMsg, because initMsg writes the balance into tv_myBalance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_new);
        initActionBar();
        registerMessageReceiver();
        initView();
        initMsg();
    }

    /**
     * Also called again after a successful payment to refresh the balance. The isNull guards make
     * sure the helpers are created only once and reused on later calls.
     */
    private void initMsg() {
        if (isNull(myDialogUtils)) myDialogUtils = new MyDialogUtils(this);
        if (isNull(myHttpUtils)) myHttpUtils = new MyHttpUtils(this);
        if (isNull(myHttpHelper)) myHttpHelper = new MyHttpHelper(this);
        mClientAmount = myHttpUtils.getClientYeAmount("http://pay-server.example/api/member/amount");
        rechargeItem = myHttpUtils.getRechangeItemByGET("http://pay-server.example/api/rechangeItem");
        // The balance label is updated only when an amount object comes back; otherwise it keeps
        // its earlier text.
        if (mClientAmount != null) tv_myBalance.setText(mClientAmount.getYe() + " 元");
    }

    public void registerMessageReceiver() {
        orderMessageReceiver = new OrderMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver early among receivers for the same action.
        filter.setPriority(1000);
        filter.addAction("com.quaralix.xiangdaijia.WXPAY_RESULT_ACTION");
        registerReceiver(orderMessageReceiver, filter, "com.quaralix.xiangdaijia.permission.APP_BROADCAST", null);
    }

    @Override
    protected void onDestroy() {
        if (orderMessageReceiver != null) {
            unregisterReceiver(orderMessageReceiver);
            orderMessageReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Reacts only to the wx pay result action and forwards the integer result code to
     * payRusultByWX.
     */
    public class OrderMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quaralix.xiangdaijia.WXPAY_RESULT_ACTION".equals(intent.getAction())) {
                // A missing extra defaults to 2, which payRusultByWX treats as neither success nor
                // error, so nothing is shown.
                int payResultCode = intent.getIntExtra("order_title", 2);
                payRusultByWX(payResultCode);
            }
        }
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    private void initView() {
        tv_myBalance = (TextView) findViewById(R.id.tv_myBalance);
        tv_tixian_history = (TextView) findViewById(R.id.tv_tixian_history);
        btn_sum_0 = (Button) findViewById(R.id.btn_sum_0);
        btn_sum_1 = (Button) findViewById(R.id.btn_sum_1);
        btn_sum_2 = (Button) findViewById(R.id.btn_sum_2);
        btn_sum_3 = (Button) findViewById(R.id.btn_sum_3);
        btn_sum_4 = (Button) findViewById(R.id.btn_sum_4);
        btn_sum_5 = (Button) findViewById(R.id.btn_sum_5);
        edt_sum = (EditText) findViewById(R.id.edt_sum);
        ly_pay_ali = (LinearLayout) findViewById(R.id.ly_pay_ali);
        ly_pay_wx = (LinearLayout) findViewById(R.id.ly_pay_wx);
        tv_pay_ali = (TextView) findViewById(R.id.tv_pay_ali);
        tv_pay_wx = (TextView) findViewById(R.id.tv_pay_wx);
        btn_pay_commit = (Button) findViewById(R.id.btn_pay_commit);
        setListener();
    }

    /**
     * All clicks are sent to this activity's onClick, and typing in edt_sum reaches
     * afterTextChanged.
     */
    private void setListener() {
        btn_sum_0.setOnClickListener(this);
        btn_sum_1.setOnClickListener(this);
        btn_sum_2.setOnClickListener(this);
        btn_sum_3.setOnClickListener(this);
        btn_sum_4.setOnClickListener(this);
        btn_sum_5.setOnClickListener(this);
        ly_pay_ali.setOnClickListener(this);
        ly_pay_wx.setOnClickListener(this);
        btn_pay_commit.setOnClickListener(this);
        tv_tixian_history.setOnClickListener(this);
        edt_sum.addTextChangedListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_tixian_history:
                startActivity(new Intent(this,MyAccountInfoActivity.class));
                break;
            case R.id.btn_sum_0:
                changeSum(btn_sum_0);
                break;
            case R.id.btn_sum_1:
                changeSum(btn_sum_1);
                break;
            case R.id.btn_sum_2:
                changeSum(btn_sum_2);
                break;
            case R.id.btn_sum_3:
                changeSum(btn_sum_3);
                break;
            case R.id.btn_sum_4:
                changeSum(btn_sum_4);
                break;
            case R.id.btn_sum_5:
                changeSum(btn_sum_5);
                break;
            case R.id.ly_pay_ali:
                // The ali and wx cases differ only in which layout gets highlighted and which
                // endpoint URL is stored in payUrl.
                Log.i("BAIDUMAPFORTEST", "onClick: " + sum);
                changePaytype(ly_pay_ali);
                payUrl = "http://pay-server.example/api/order/recharge";
                break;
            case R.id.ly_pay_wx:
                changePaytype(ly_pay_wx);
                payUrl = "http://pay-server.example/api/order/wxrecharge";
                break;
            case R.id.btn_pay_commit:
                recharge();
                break;
            default:
                break;
        }
    }

    public void recharge() {
        // Validation happens in two steps: the amount first, then the payment method. For example,
        // 25 gives 25 % 10 = 5 and is rejected, 0 is rejected by the <= 0 test, and 30 passes.
        if (sum <= 0 || sum % 10 != 0) {
            ToastUtil.show(this, "输入金额必须是10的倍数");
        } else if (payUrl == null || payUrl.isEmpty()) {
            ToastUtil.show(this, "请选择支付方式");
        } else {
            // Nothing is sent until the user confirms. The dialog passes its answer as a Boolean
            // in object, and only true leads to the post.
            myDialogUtils.confirmRecharge(CONFIRM_RECHARGE, new MyDialogUtils.MyDialogInterface() {
                @Override
                public void sure(int request, Object object) {
                    boolean sure = (boolean) object;
                    if (sure) {
                        // Because sum is a double, concatenating it with "" gives a string such as
                        // "30.0" for a sum of 30.
                        RequestParams params = myHttpHelper.getRechargeParams(sum + "");
                        final String sentUrl = payUrl;
                        MyAsyncHttpUtils.post(sentUrl, params, new MyTextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                super.onSuccess(statusCode, headers, responseString);
                                // The parser is picked from the URL the request went to, and each
                                // case label must match the URLs set in onClick exactly.
                                switch (sentUrl) {
                                    case "http://pay-server.example/api/order/recharge":
                                        List<String> result = myHttpHelper.resultByJson(responseString, null);
                                        if (result != null) {
                                            // The first element is a status and the second is
                                            // either the payment data for PayByAli or a message
                                            // shown to the user. A null result produces no
                                            // feedback at all.
                                            if (result.get(0).equalsIgnoreCase("OK")) {
                                                PayByAli(result.get(1), MyAccountActivity.this);
                                            } else {
                                                ToastUtil.show(MyAccountActivity.this, result.get(1));
                                            }
                                        }
                                        break;
                                    case "http://pay-server.example/api/order/wxrecharge":
                                        List<String> resultinfo = myHttpHelper.wxPayInforesultByJson(responseString, null);
                                        // The wx reply must have at least a status and a message.
                                        // Payment also needs a third element: a reply with "OK"
                                        // but only two elements goes to the failure toast.
                                        if (resultinfo != null && resultinfo.size() >= 2) {
                                            // OK
                                            if (resultinfo.get(0).equalsIgnoreCase("OK") && resultinfo.size() >= 3) {
                                                PayByWX(resultinfo.get(2));
                                            }
                                            // 错误
                                            else {
                                                MyToastDialog.show(MyAccountActivity.this, "支付失败，" + resultinfo.get(1));
                                            }
                                        } else {
                                            MyToastDialog.show(MyAccountActivity.this, "支付失败，未获取到信息");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }

                @Override
                public void dialogSure(Object object) {

                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An empty field is treated as "0", so clearing the box sets sum to 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        sum = Editable2Double(s.toString().equals("") ? "0" : s.toString());
        // The highlights are recalculated only for a nonzero amount. Since edt_sum matches no case
        // in changeSum, all preset buttons are un-highlighted and the text is not cleared, so this
        // listener is not triggered again.
        if (sum != 0) changeSum(edt_sum);
    }

    /**
     * Returns 0 for text that cannot be parsed. tryParse returns null in that case, unboxing the
     * null into d throws, the catch swallows the exception, and d keeps its initial value of 0.
     */
    private double Editable2Double(String text) {
        double d = 0;
        try {
            d = Doubles.tryParse(text);
        } catch (Exception e) {

        }
        return d;
    }

    /**
     * Resets both options to the unselected look and then highlights only the clicked one. Any
     * other view leaves both unselected.
     */
    private void changePaytype(View view) {
        ly_pay_ali.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        ly_pay_wx.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);

        tv_pay_ali.setTextColor(getResources().getColor(R.color.offline_down_title));
        tv_pay_wx.setTextColor(getResources().getColor(R.color.offline_down_title));

        switch (view.getId()) {
            case R.id.ly_pay_ali:
                ly_pay_ali.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                tv_pay_ali.setTextColor(getResources().getColor(R.color.color_yellow));
                break;
            case R.id.ly_pay_wx:
                ly_pay_wx.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                tv_pay_wx.setTextColor(getResources().getColor(R.color.color_yellow));
                break;
            default:
                break;
        }
    }

    /**
     * Un-highlights all six preset buttons and then highlights the clicked one. Each case clears
     * edt_sum before assigning sum because clearing fires afterTextChanged, which sets sum to 0.
     * Doing it in the other order would wipe out the button's amount.
     */
    private void changeSum(View view) {
        btn_sum_0.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_1.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_2.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_3.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_4.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        btn_sum_5.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);


        btn_sum_0.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_1.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_2.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_3.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_4.setTextColor(getResources().getColor(R.color.offline_down_title));
        btn_sum_5.setTextColor(getResources().getColor(R.color.offline_down_title));

        switch (view.getId()) {
            case R.id.btn_sum_0:
                btn_sum_0.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_0.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_0.getText().toString());
                break;
            case R.id.btn_sum_1:
                btn_sum_1.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_1.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_1.getText().toString());
                break;
            case R.id.btn_sum_2:
                btn_sum_2.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_2.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_2.getText().toString());
                break;
            case R.id.btn_sum_3:
                btn_sum_3.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_3.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_3.getText().toString());
                break;
            case R.id.btn_sum_4:
                btn_sum_4.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_4.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_4.getText().toString());
                break;
            case R.id.btn_sum_5:
                btn_sum_5.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                btn_sum_5.setTextColor(getResources().getColor(R.color.color_yellow));
                edt_sum.setText("");
                sum = Doubles.tryParse(btn_sum_5.getText().toString());
                break;
            default:
                break;
        }
    }


    @Override
    public void payResult(String payResult) {
        if (payResult.equals("支付成功")) {
            Log.i("BAIDUMAPFORTEST", "payResult: " + payResult);
            MyToastDialog.show(this, "充值成功！");
            initMsg();
        }
    }

    /**
     * Code 0 means success and refreshes the balance, -1 shows an error toast, and any other code,
     * including the receiver's default of 2, does nothing.
     */
    public void payRusultByWX(int code) {
        if (code == 0) {
            MyToastDialog.show(this, "充值成功！");
            initMsg();
        }
        if (code == -1) {
            MyToastDialog.show(this, "支付错误！");
        }
    }
}
