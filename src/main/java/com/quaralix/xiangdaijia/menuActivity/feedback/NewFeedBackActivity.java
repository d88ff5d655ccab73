/*
 * Feedback screen built by MBaseActivity through addCreateView. onActivityStart sets the title and
 * asks CompanyPresenter for the company record; when companyInfo arrives, the phone number fills
 * the contact row and makes it visible. Submit sends the typed text through a FeedbackPresenter
 * created on first use. showSucceed shows the server message only when the response's API matches
 * that presenter's endpoint. Tapping the phone number requests call permission and then dials it.
 */
package com.quaralix.xiangdaijia.menuActivity.feedback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.base.bean.BaseHttpMsg;
import com.quaralix.xiangdaijia.base.params.BaseParams;
import com.quaralix.xiangdaijia.bean.CompanyInfoBean;
import com.quaralix.xiangdaijia.listener.PerfectClickListener;
import com.quaralix.xiangdaijia.menuActivity.feedback.presenter.CompanyPresenter;
import com.quaralix.xiangdaijia.menuActivity.feedback.presenter.FeedbackPresenter;
import com.quaralix.xiangdaijia.menuActivity.feedback.view.ICompanyView;
import com.quaralix.xiangdaijia.utils.PermissionUtils;
import com.quaralix.xiangdaijia.utils.SnackbarUtil;

public class NewFeedBackActivity extends MBaseActivity implements ICompanyView {
    Button btn_feedBack;
    TextView tv_contact_phone;
    LinearLayout ly_contact;
    EditText edt_feedBack;
    FeedbackPresenter feedbackPresenter;
    CompanyPresenter companyPresenter;
    /**
     * 点击响应事件
     */
    private PerfectClickListener clickListener = new PerfectClickListener() {
        @Override

        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_feedBack:
                    String content = edt_feedBack.getText().toString();
                    if (content != null && !content.isEmpty()) {
                        // Created on the first submit and reused afterwards. Until then it stays
                        // null, so showSucceed ignores every response.
                        if (feedbackPresenter == null) {
                            feedbackPresenter = new FeedbackPresenter(NewFeedBackActivity.this);
                        }
                        feedbackPresenter.accessServer(new FeedbackParams(content));
                    } else{
                        // appBarLayout comes from MBaseActivity and anchors the snackbar.
                        SnackbarUtil.LongSnackbar(appBarLayout, "请输入反馈内容").show();
                    }
                    break;
                case R.id.tv_contact_phone:
                    PermissionUtils.permissionCallPhone(mActivity);
                    // Dials whatever text companyInfo wrote into the view, right after the
                    // permission request.
                    PermissionUtils.callPhone(mActivity,tv_contact_phone.getText().toString());
                    break;
            }
        }
    };

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    @NonNull
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_menu_feedback_new, null);

        initView(view);
        return view;
    }

    private void initView(View view) {
        edt_feedBack = (EditText) view.findViewById(R.id.edt_feedBack);
        tv_contact_phone = (TextView) view.findViewById(R.id.tv_contact_phone);
        btn_feedBack = (Button) view.findViewById(R.id.btn_feedBack);
        ly_contact = (LinearLayout) view.findViewById(R.id.ly_contact);
        tv_contact_phone.setOnClickListener(clickListener);
        btn_feedBack.setOnClickListener(clickListener);
    }



    @Override
    public void showSucceed(BaseHttpMsg httpMsg) {
        super.showSucceed(httpMsg);
        //反馈成功
        if ( feedbackPresenter!= null&&
                httpMsg.getApi().equalsIgnoreCase(feedbackPresenter.getModel().getApiInterface()) ) {
            SnackbarUtil.LongSnackbar(appBarLayout, httpMsg.getMsg()).show();
        }
    }

    @Override
    public void onActivityStart() {
        setTitle("问题反馈");

        if(companyPresenter == null){
            companyPresenter = new CompanyPresenter(this,CompanyInfoBean.class);
        }
        // Runs on each call to onActivityStart, so the contact phone is fetched again every time;
        // plain BaseParams carries no extra fields.
        companyPresenter.accessServer(new BaseParams());
    }

    @Override
    public void companyInfo(CompanyInfoBean companyInfoBean) {
        // The contact row appears only after the company lookup succeeds.
        ly_contact.setVisibility(View.VISIBLE);
        tv_contact_phone.setText(companyInfoBean.getPhone());
    }
}
