/*
 * Lets the user redeem an exchange code. The back arrow closes the screen. The confirm button
 * reads the text field and rejects an empty entry with a prompt toast. Otherwise it sends the code
 * through a MyHttpUtils instance, created on first use, and shows the reply as a toast.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.http.MyHttpUtils;
import com.quaralix.xiangdaijia.utils.ToastUtil;

import java.util.List;

public class MyExchangeCodeActivity extends BaseActivity implements View.OnClickListener{
    ImageView arrow_back;
    EditText edt_exchange;
    Button btn_confirm;
    /**
     * Created on the first non-empty submission and reused for every later one.
     */
    MyHttpUtils myHttpUtils;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initActionBar();
        initView();
    }

    private void initView() {
        edt_exchange = (EditText) findViewById(R.id.edt_exchange);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    private void initActionBar() {
        arrow_back = (ImageView) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_confirm:
                // The text is sent exactly as typed. Only the exact empty string is rejected, so a
                // code made only of spaces passes this check.
                String exchangeCode = edt_exchange.getText().toString();
                if(exchangeCode.equals("")){
                    ToastUtil.show(this,"请先输入兑换码");
                }else{
                    if(myHttpUtils == null){
                        myHttpUtils = new MyHttpUtils(this);
                    }
                    // The call hands back its result directly, so the toast below is chosen within
                    // the same click. A null list is treated as a failed exchange.
                    List<String> resultExchange = myHttpUtils.duiHuanCode("http://203.0.113.10:8081/api/member/exchange", exchangeCode);
                    if(resultExchange == null){
                        ToastUtil.show(this,"兑换失败，请重试");
                    }else {
                        // A non-null result must hold at least two entries. Element 0 is the
                        // status, and element 1 is the message, which is shown whether or not the
                        // status is OK.
                        if(resultExchange.get(0).equalsIgnoreCase("OK"))
                            ToastUtil.show(this,resultExchange.get(1));
                        else
                            ToastUtil.show(this,resultExchange.get(1));
                    }
                }
                break;
        }
    }
}
