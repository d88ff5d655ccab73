/*
 * Changes the payment password. The user enters an ID number and the new password twice, and two
 * eye buttons toggle whether both password fields are readable. The modify button validates the
 * input, passes both passwords through MD5.getMD5Str and posts them asynchronously. The shared
 * MyHttpHelper parses the reply, its listener reports login or error cases, and the returned list
 * decides which toast appears.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyProgTextHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyHttpDataListener;
import com.quaralix.xiangdaijia.utils.MD5;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyModifyPayPwdActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "BAIDUMAPFORTEST";
    ImageButton arrow_back;
    EditText edt_certificateNo,edt_newPwd,edt_rePwd;
    ImageButton img_showPwd,img_showPwd1;
    /**
     * Created in modifyPayPwd when first needed. It is also used inside the response callback to
     * parse the reply, so it must exist before the post is sent.
     */
    MyHttpHelper myHttpHelper;
    Button btn_modify;
    /**
     * False by default, so the first tap on either eye button reveals the passwords. It tracks the
     * visibility of both fields together.
     */
    private boolean showPwd;
    /**
     * Hold the processed values from the last submission. Both are set just before the request
     * parameters are built.
     */
    private String newPwd,rePwd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);
        initActionBar();
        initView();
    }

    private void initView() {
        edt_certificateNo = (EditText) findViewById(R.id.edt_certificateNo);
        edt_newPwd = (EditText) findViewById(R.id.edt_newPwd);
        edt_rePwd = (EditText) findViewById(R.id.edt_rePwd);
        img_showPwd = (ImageButton) findViewById(R.id.img_showPwd);
        img_showPwd1 = (ImageButton) findViewById(R.id.img_showPwd1);
        btn_modify = (Button) findViewById(R.id.btn_modify);
        img_showPwd.setOnClickListener(this);
        img_showPwd1.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            // Both eye buttons share one handler, so tapping either one switches both password
            // fields at once.
            case R.id.img_showPwd:
            case R.id.img_showPwd1:
                showPwd();
                break;
            case R.id.btn_modify:
                modifyPayPwd();
                break;
        }
    }
    private void modifyPayPwd(){
        if(isNull(myHttpHelper)){
            myHttpHelper = new MyHttpHelper(this);
        }
        String certificateNo_edt = edt_certificateNo.getText().toString();
        String newPwd_edt = edt_newPwd.getText().toString();
        String rePwd_edt = edt_rePwd.getText().toString();
        // The ID number is only checked for emptiness. Mismatched passwords are caught before
        // anything is sent, but two empty password fields count as equal and pass.
        if(certificateNo_edt.isEmpty()){
            MyToastDialog.show(this,"请输入身份证号码");
        }else if(!newPwd_edt.equals(rePwd_edt)){
            MyToastDialog.show(this,"请确认密码一致");
        }else {
            // Each field goes through MD5.getMD5Str on its own, even though both are equal at this
            // point. The server therefore receives two matching processed values rather than the
            // typed text.
            newPwd = MD5.getMD5Str(newPwd_edt);
            rePwd = MD5.getMD5Str(rePwd_edt);
            RequestParams params = myHttpHelper.getModifyPayPwdParams(certificateNo_edt,newPwd,rePwd);
            // The post is asynchronous: modifyPayPwd returns at once, and the outcome toast comes
            // later from these callbacks.
            MyAsyncHttpUtils.post("http://203.0.113.10:8081/api/tixianmimaxiugai",params,new MyProgTextHttpResponseHandler(this){
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // A failed request adds nothing beyond what the base handler does.
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    super.onSuccess(statusCode, headers, res);
                    Log.i(TAG, "onSuccess: resultByJson:"+res);
                    // The listener shows its own toast for the not-logged-in and error cases. The
                    // returned list may then be null or empty, and the check below ignores it
                    // without a further toast.
                    List<String> resultModifyPayPwd = myHttpHelper.resultByJson(res, new MyHttpDataListener() {
                        @Override
                        public void toLogin() {
                            MyToastDialog.show(MyModifyPayPwdActivity.this,"未登录");
                        }

                        @Override
                        public void onError(Object object) {
                            MyToastDialog.show(MyModifyPayPwdActivity.this,object.toString());
                        }
                    });
                    if(notNull(resultModifyPayPwd) && resultModifyPayPwd.size()>0){
                        // Element 0 is the status. For any status other than OK, element 1 is
                        // shown, so a non-OK reply must carry at least two entries.
                        if(resultModifyPayPwd.get(0).equalsIgnoreCase("OK")){
                            MyToastDialog.show(MyModifyPayPwdActivity.this,"重置支付密码成功！");
                        }else {
                            MyToastDialog.show(MyModifyPayPwdActivity.this,resultModifyPayPwd.get(1));
                        }
                    }
                }
            });
        }
    }
    private void showPwd(){
        // Example: with showPwd false, both fields switch to visible-password input, both icons
        // change to show_close, and the flag becomes true. The next tap reverses all three.
        if(showPwd){
            //隐藏密码
            edt_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_rePwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_showPwd.setImageResource(R.drawable.show_open);
            img_showPwd1.setImageResource(R.drawable.show_open);
        }else{
            //显示密码
            edt_newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edt_rePwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            img_showPwd.setImageResource(R.drawable.show_close);
            img_showPwd1.setImageResource(R.drawable.show_close);
        }
        showPwd = !showPwd;
    }
    /**
     * Sends a GET for member info and hands the body to getClientInfoByJson using a new helper.
     * Failure and both listener callbacks do nothing, and the parsed value is not kept.
     */
    private void getClient(){
        MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/member", new MyTextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String jsonString) {
                MyHttpHelper myHttpHelper = new MyHttpHelper(MyModifyPayPwdActivity.this);
                myHttpHelper.getClientInfoByJson(jsonString, new MyHttpDataListener() {
                    @Override
                    public void toLogin() {

                    }

                    @Override
                    public void onError(Object object) {

                    }
                });
            }
        });

    }
}
