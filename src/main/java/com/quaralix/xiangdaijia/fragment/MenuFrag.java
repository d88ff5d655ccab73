/*
 * Side menu fragment. On each resume it shows the stored phone, then refreshes the phone and
 * avatar from the member endpoint. Each menu row opens its own screen through two parallel arrays.
 * Logout goes through a MyDialogUtils confirmation whose sure callback clears the saved password
 * and cookies, resets the header views and asks the host to show login.
 */
package com.quaralix.xiangdaijia.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.Client;
import com.quaralix.xiangdaijia.dialog.MyDialogUtils;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyHttpDataListener;
import com.quaralix.xiangdaijia.menuActivity.AboutUsActivity;
import com.quaralix.xiangdaijia.menuActivity.MyCouponInfoActivity;
import com.quaralix.xiangdaijia.menuActivity.MyExchangeCodeActivity;
import com.quaralix.xiangdaijia.menuActivity.MyLawProvisionActivity;
import com.quaralix.xiangdaijia.menuActivity.MyModifyPayPwdActivity;
import com.quaralix.xiangdaijia.menuActivity.account.MyAccountActivity;
import com.quaralix.xiangdaijia.menuActivity.feedback.NewFeedBackActivity;
import com.quaralix.xiangdaijia.menuActivity.historyorder.NewOrderListActivity;
import com.quaralix.xiangdaijia.menuActivity.invoice.NewInvoiceActivity;
import com.quaralix.xiangdaijia.menuActivity.setting.feerule.NewFeeRuleActivity;
import com.quaralix.xiangdaijia.menuActivity.tixian.NewTiXianActivity;
import com.quaralix.xiangdaijia.menuActivity.tuijian.NewTuiJianActivity;
import com.quaralix.xiangdaijia.utils.ImageLoaderUtils;
import com.quaralix.xiangdaijia.view.RoundImageView;

import cz.msebera.android.httpclient.Header;

/**
 * 侧滑菜单
 */
public class MenuFrag extends Fragment implements View.OnClickListener, MyDialogUtils.MyDialogInterface {

    /**
     * MENU_IDS and MENU_CLASSES are parallel: entry i of one pairs with entry i of the other, and
     * both hold 12 entries. For example, index 5, tv_menu_invoice, opens NewInvoiceActivity. Any
     * new row must be added to both arrays at the same index.
     */
    static final int[] MENU_IDS = {R.id.tv_menu_account, R.id.tv_menu_order, R.id.tv_menu_coupon, R.id.tv_menu_tixian,
            R.id.tv_menu_tuijian, R.id.tv_menu_invoice, R.id.tv_menu_feedback, R.id.tv_menu_feerule,
            R.id.tv_menu_exchange, R.id.tv_menu_paypwd, R.id.tv_menu_law, R.id.tv_menu_about};
    static final Class<?>[] MENU_CLASSES = {MyAccountActivity.class, NewOrderListActivity.class, MyCouponInfoActivity.class,
            NewTiXianActivity.class, NewTuiJianActivity.class, NewInvoiceActivity.class, NewFeedBackActivity.class,
            NewFeeRuleActivity.class, MyExchangeCodeActivity.class, MyModifyPayPwdActivity.class,
            MyLawProvisionActivity.class, AboutUsActivity.class};

    RoundImageView img_head;
    TextView tv_phone;
    MyDialogUtils mDialogUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        img_head = (RoundImageView) view.findViewById(R.id.img_head);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        for (int id : MENU_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Logout is wired separately and is not in MENU_IDS, so it never starts an activity.
        view.findViewById(R.id.tv_menu_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the saved phone at once, or the fallback text when none is stored, until the
        // server reply replaces it.
        tv_phone.setText(getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("phone", "未登录"));
        MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/member", new MyTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Client client = new MyHttpHelper(getActivity()).getClientInfoByJson(responseString, null);
                // A null Client leaves both the text and the image as they were.
                if (client != null) {
                    tv_phone.setText(client.getPhone());
                    String head = client.getHead_portrait();
                    // The avatar loads only for a non-empty path, which is appended to the same
                    // server root the request used.
                    if (head != null && !head.isEmpty()) {
                        ImageLoaderUtils.display(getActivity(), img_head, "http://203.0.113.10:8081/" + head);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_menu_logout) {
            mDialogUtils = new MyDialogUtils(getActivity());
            // The dialog is kept in mDialogUtils because sure() later dismisses it. The early
            // return keeps logout out of the menu loop.
            mDialogUtils.loginOut(1, this);
            return;
        }
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (v.getId() == MENU_IDS[i]) {
                Intent intent = new Intent(getActivity(), MENU_CLASSES[i]);
                if (MENU_CLASSES[i] == NewInvoiceActivity.class) {
                    // NewInvoiceActivity alone gets an extra: an empty Bundle under the key
                    // bundle.
                    intent.putExtra("bundle", new Bundle());
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void sure(int requestCode, Object object) {
        // Only the object is checked and requestCode is not read; any object other than the string
        // loginOut is ignored.
        if ("loginOut".equals(object)) {
            mDialogUtils.dismiss();
            // Only pwd_edt is removed, so the stored phone stays. The label shows the logged-out
            // text now, but the next onResume reads the phone back.
            getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit().remove("pwd_edt").apply();
            MyAsyncHttpUtils.getCookieStore().clear();
            tv_phone.setText("未登录");
            img_head.setImageResource(R.drawable.logo);
            // Login is shown only if the host activity implements MyHttpDataListener; otherwise
            // the views are reset with no navigation.
            if (getActivity() instanceof MyHttpDataListener) {
                ((MyHttpDataListener) getActivity()).toLogin();
            }
        }
    }

    @Override
    public void dialogSure(Object object) {
    }
}
