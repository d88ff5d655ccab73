/* Invoice form: title and where to send it for the orders chosen in NewInvoiceActivity. */
package com.quaralix.xiangdaijia.menuActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.base.presenter.BasePresenter;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.listener.PerfectClickListener;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The screen's body comes from addCreateView and the server call is set up in onActivityStart;
 * submit, run from the button, uses both the fields filled in the first and the presenter built in
 * the second.
 */
public class InvoiceInfoActivity extends MBaseActivity {

    EditText edt_title, edt_email, edt_address;
    /**
     * Kept as the Serializable read from the bundle and only ever turned into text, by string
     * concatenation in the summary line and by String.valueOf in submit, so a null shows and is
     * sent as "null".
     */
    Serializable totalSum;
    ArrayList<String> orderIds;
    BasePresenter<BaseParams, Object> invoicePresenter;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No custom title view; the title text is set with setTitle in onActivityStart.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_invoice_info, null);
        // The launching intent must carry a "bundle" extra holding "totalSum" and "orderIds",
        // because the summary line calls orderIds.size() right away.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        totalSum = bundle.getSerializable("totalSum");
        orderIds = bundle.getStringArrayList("orderIds");
        ((TextView) view.findViewById(R.id.tv_sum)).setText("共 " + orderIds.size() + " 个订单，发票金额 " + totalSum + " 元");
        edt_title = (EditText) view.findViewById(R.id.edt_title);
        edt_email = (EditText) view.findViewById(R.id.edt_email);
        edt_address = (EditText) view.findViewById(R.id.edt_address);
        // Clicks reach submit through PerfectClickListener's onNoDoubleClick, not through onClick.
        view.findViewById(R.id.btn_submit).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onActivityStart() {
        setTitle("发票信息");
        // responseOk does nothing with the parsed body; the success path is showSucceed below,
        // which shows the server message and closes the form.
        invoicePresenter = new BasePresenter<BaseParams, Object>(this) {
            @Override
            public void responseOk(Object o) {
            }
        };
        invoicePresenter.getModel().setApiInterface("http://203.0.113.10:8081/api/invoice");
    }

    private void submit() {
        final String title = edt_title.getText().toString().trim();
        final String email = edt_email.getText().toString().trim();
        final String address = edt_address.getText().toString().trim();
        // Every field was trimmed, so input made only of spaces counts as empty. The title is
        // always required, and at least one of email or address is needed. For example, title
        // "ACME", email "" and address "  " gives the second prompt.
        if (title.isEmpty()) {
            SnackbarUtil.LongSnackbar(appBarLayout, "请输入发票抬头").show();
        } else if (email.isEmpty() && address.isEmpty()) {
            SnackbarUtil.LongSnackbar(appBarLayout, "请输入接收邮箱或邮寄地址").show();
        } else {
            // The request fields are built in getParams from the captured final strings, so an
            // empty email or address is still sent as "". orderIds is joined with commas, so
            // ["12","15"] becomes "12,15".
            invoicePresenter.accessServer(new BaseParams() {
                @Override
                public RequestParams getParams() {
                    RequestParams params = new RequestParams();
                    params.put("title", title);
                    params.put("email", email);
                    params.put("address", address);
                    params.put("amount", String.valueOf(totalSum));
                    params.put("orderIds", TextUtils.join(",", orderIds));
                    return params;
                }
            });
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        // super runs first, then the server's msg is shown as a toast and finish closes the form.
        // invoicePresenter is the only presenter here.
        super.showSucceed(httpMsg);
        MyToastDialog.show(this, httpMsg.getMsg());
        finish();
    }
}
