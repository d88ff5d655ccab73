/*
 * Withdrawal request form. On open, the screen fetches the withdrawable amount and shows it. The
 * bank can be set in two ways: typing more than six digits into the card number looks up a bank by
 * the first six digits, or picking one in ChooseBankActivity returns it. Both paths set bankId and
 * the bank label. Submitting runs check, then the password dialog, then confirmPayPwd, which
 * verifies the hashed pay password; only an OK reply leads to confirm, which posts the withdrawal.
 * The form fields are copied into the String fields by check and read later by confirm, so that
 * order must hold.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.BankInfo;
import com.quaralix.xiangdaijia.dialog.MyDialogUtils;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyProgTextHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;
import com.quaralix.xiangdaijia.utils.MD5;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyWithDrawActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BAIDUMAPFORTEST";
    ImageButton arrow_back;
    TextView tv_usage_amount;
    TextView tv_bankId;
    EditText edt_khBack;
    EditText edt_bankNo;
    EditText edt_bankName;
    EditText edt_amount;
    Button btn_modify;
    /**
     * bankId starts empty so check rejects submission until a bank is resolved. The other four
     * fields stay null until check copies the form into them.
     */
    String bankId = "", bankName, bankNo, khBack, amount;
    MyHttpHelper myHttpHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initActionBar();
        initView();
        initMsg();
    }

    private void initMsg() {
        // Created before any request, because every response handler and setBank use this helper.
        if (myHttpHelper == null) {
            myHttpHelper = new MyHttpHelper(this);
        }
        //tixianjine
        String url_tixianjine = "http://203.0.113.10:8081/api/tixianjine";
        MyAsyncHttpUtils.get(url_tixianjine, new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i(TAG, "onFailure:initMsg: " + responseString);
                tv_usage_amount.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i(TAG, "onSuccess:initMsg: " + responseString);
                // The parsed list carries a status at index 0 and, on OK, the amount at index 1;
                // on any other status or an empty reply, the label is hidden.
                List<String> result = myHttpHelper.resultByJson(responseString, null);
                if (result != null && result.size() != 0) {
                    if (result.get(0).equalsIgnoreCase("OK")) {
                        // The label may have been hidden earlier, so it is made visible again
                        // before the text is set.
                        if (tv_usage_amount.getVisibility() != View.VISIBLE) {
                            tv_usage_amount.setVisibility(View.VISIBLE);
                        }
                        tv_usage_amount.setText("可提现额度: " + result.get(1) + "元");
                    } else {
                        tv_usage_amount.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv_usage_amount.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    private void initView() {
        tv_usage_amount = (TextView) findViewById(R.id.tv_usage_amount);
        tv_bankId = (TextView) findViewById(R.id.tv_bankId);
        edt_khBack = (EditText) findViewById(R.id.edt_khBack);
        edt_bankNo = (EditText) findViewById(R.id.edt_bankNo);
        edt_bankName = (EditText) findViewById(R.id.edt_bankName);
        edt_amount = (EditText) findViewById(R.id.edt_amount);
        btn_modify = (Button) findViewById(R.id.btn_modify);
        tv_bankId.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        edt_bankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup fires only when the number has at least seven characters, and again on
                // every later edit. For example, "1234567" sends the prefix "123456".
                if (s != null && s.length() > 6) {
                    String modelName = s.toString().substring(0, 6);
                    String url_bank = "http://203.0.113.10:8081/api/banks";
                    // Requests page 1 with up to 5 banks, with an empty third filter argument.
                    setBank(url_bank, 1, 5, modelName);
                }
            }
        });
    }


    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_bankId: {
                Intent intent = new Intent(this, ChooseBankActivity.class);
                // Opens the chooser; the result is matched by result code in onActivityResult.
                startActivityForResult(intent, 14);
                break;
            }
            case R.id.btn_modify: {
                // The password dialog opens only after every field passes validation.
                if (check()) {
                    confirmPwdDialog();
                }
                break;
            }

            default:
                break;
        }
    }

    private void setBank(String url_upDate, int pageIndex, int pageSize, String modelName) {
        RequestParams params = myHttpHelper.getBankParams(pageIndex, pageSize, "", modelName);
        MyAsyncHttpUtils.post(url_upDate,params, new MyTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                List<BankInfo> mBankInfos = myHttpHelper.getBankInfos(responseString, null);
                if (mBankInfos != null && mBankInfos.size() > 0) {
                    // Only the first match is used. It overwrites bankId and the label, so the
                    // latest response to arrive wins over a bank chosen earlier.
                    BankInfo bankInfo = mBankInfos.get(0);
                    if (bankInfo != null) {
                        Log.i(TAG, "onSuccess:bankInfo: " + bankInfo);
                        if (bankInfo.getId() != null) {
                            bankId = bankInfo.getId();
                        }
                        if (bankInfo.getBankName() != null) {
                            tv_bankId.setText(bankInfo.getBankName());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    private void confirmPwdDialog() {
        MyDialogUtils mDialog = new MyDialogUtils(this);
        // Request code 0 passed here is the value sure checks before treating the object as the
        // password.
        mDialog.confirmPayPwd(0, new MyDialogUtils.MyDialogInterface() {
            @Override
            public void dialogSure(Object object) {

            }

            @Override
            public void sure(int request, Object object) {
                Log.i(TAG, "sure: " + request);
                if (request == 0) {
                    String payPwd = (String) object;
                    if (payPwd != null) {
                        confirmPayPwd(payPwd);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The switch is on resultCode, not requestCode. The chooser must finish with result
            // code 14 and a Bundle extra "bundle" that holds a Serializable "bankInfo".
            switch (resultCode) {
                case 14: {
                    Bundle bundle = data.getBundleExtra("bundle");
                    if (bundle != null) {
                        BankInfo bankInfo = (BankInfo) bundle.getSerializable("bankInfo");
                        Log.i(TAG, "onActivityResult: " + bankInfo);
                        if (bankInfo != null) {

                            // Null id or name leaves the previous value in place, so a partial
                            // result does not clear an earlier choice.
                            if (bankInfo.getId() != null) {
                                bankId = bankInfo.getId();
                            }
                            if (bankInfo.getBankName() != null) {
                                tv_bankId.setText(bankInfo.getBankName());
                            }


                        }
                    }
                    break;
                }

                default:
                    break;
            }

        }
    }

    /**
     * Copies the form into fields, then tests in a fixed order: bank, branch, card number, holder
     * name, amount. The first failure shows its toast and returns false.
     */
    private boolean check() {
        bankNo = edt_bankNo.getText().toString();
        bankName = edt_bankName.getText().toString();
        khBack = edt_khBack.getText().toString();
        amount = edt_amount.getText().toString();

        if (bankId == null || bankId.isEmpty()) {
            MyToastDialog.show(this, "银行名称不能为空");
            return false;
        }
        if (khBack == null || khBack.isEmpty()) {
            MyToastDialog.show(this, "开户行不能为空");
            return false;
        }
        if (bankNo == null || bankNo.isEmpty()) {
            MyToastDialog.show(this, "银行卡号不能为空");
            return false;
        }
        if (bankName == null || bankName.isEmpty()) {
            MyToastDialog.show(this, "持卡人姓名不能为空");
            return false;
        }
        // The amount must be non-empty, not the text "0", and parseable as a double. For example,
        // "12.5" passes and "12a" fails with the "must be a number" toast.
        if (amount == null || amount.isEmpty() || amount.equalsIgnoreCase("0")) {
            MyToastDialog.show(this, "提现金额不能为空");
            return false;
        }
        try {
            // The parsed value is discarded; the original string is what confirm sends.
            Double.parseDouble(amount);
        } catch (Exception e) {
            e.printStackTrace();
            MyToastDialog.show(this, "提现金额应为数字");
            return false;
        }

        return true;
    }


    private void confirmPayPwd(String payPwd) {
        // The pay password is MD5-hashed, and only that hash goes into the request parameters.
        String pwd = MD5.getMD5Str(payPwd);
        RequestParams params = myHttpHelper.getTiXianPwdParams(pwd);
        MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/yanzhengtxmima", params, new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i(TAG, "onFailure:confirmPayPwd: " + responseString);
                MyToastDialog.show(MyWithDrawActivity.this, "验证支付密码失败！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i(TAG, "onSuccess:confirmPayPwd: " + responseString);
                List<String> resultPwd = myHttpHelper.resultByJson(responseString, null);
                if (resultPwd != null && resultPwd.size() != 0) {
                    // Only an OK status continues to the withdrawal request; any other status
                    // shows the server message at index 1.
                    if (resultPwd.get(0).equalsIgnoreCase("OK")) {
                        confirm();
                    } else {
                        MyToastDialog.show(MyWithDrawActivity.this, resultPwd.get(1));
                    }
                } else {
                    MyToastDialog.show(MyWithDrawActivity.this, "验证支付密码失败！");
                }
            }
        });
    }

    private void confirm() {

        // Uses the values captured by the last check call, not the current contents of the edit
        // fields.
        RequestParams params = myHttpHelper.getTiXianParams(bankNo, bankName, khBack, bankId, amount);
        String url_tixian = "http://203.0.113.10:8081/api/tixian";
        MyAsyncHttpUtils.post(url_tixian, params, new MyProgTextHttpResponseHandler(MyWithDrawActivity.this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.i(TAG, "onFailure:confirm: " + responseString);
                MyToastDialog.show(MyWithDrawActivity.this, "申请提现失败！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                Log.i(TAG, "onSuccess:confirm: " + responseString);
                List<String> resultTiXian = myHttpHelper.resultByJson(responseString, null);
                // An OK reply means the request was accepted for review. Any other status shows
                // the server's message at index 1, and an empty or unparsable reply shows the
                // generic failure toast.
                if (resultTiXian != null && resultTiXian.size() != 0) {
                    if (resultTiXian.get(0).equalsIgnoreCase("OK")) {
                        MyToastDialog.show(MyWithDrawActivity.this, "申请提现已提交，请等待审核结果！");
                    } else {
                        MyToastDialog.show(MyWithDrawActivity.this, resultTiXian.get(1));
                    }
                } else {
                    MyToastDialog.show(MyWithDrawActivity.this, "申请提现失败！");
                }
            }
        });
    }
}
