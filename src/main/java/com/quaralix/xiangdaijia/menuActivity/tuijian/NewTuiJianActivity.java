/*
 * A screen that lets a member share an invitation link, open an explanation page, or show the link
 * as a QR code. On start it creates a ClientPresenter once and requests the member record. The
 * record arrives in clientBean, which stores it and, when a head portrait path is set, downloads
 * that image to use as the QR logo. Every click rebuilds the invitation link from the stored
 * member's phone; clicks made before the record arrives use the phone saved at login. The QR
 * dialog and the logo bitmap are created on first need and reused on later clicks.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.base.activity.MBaseActivity;
import com.quaralix.xiangdaijia.bean.ClientBean;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyBinaryHttpResponseHandler;
import com.quaralix.xiangdaijia.menuActivity.MyWebViewActivity;
import com.quaralix.xiangdaijia.menuActivity.tuijian.presenter.ClientPresenter;
import com.quaralix.xiangdaijia.menuActivity.tuijian.tuijianpeople.TuiJianPeopleActivity;
import com.quaralix.xiangdaijia.menuActivity.tuijian.view.IClientView;
import com.quaralix.xiangdaijia.utils.BitmapUtil;
import com.quaralix.xiangdaijia.utils.PermissionUtils;
import com.quaralix.xiangdaijia.utils.umengShare.AndroidShareUtils;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class NewTuiJianActivity extends MBaseActivity implements View.OnClickListener, IClientView {
    LinearLayout ly_share; // 邀请按钮
    TextView tv_tip; // 推荐说明
    Button btn_qrCode; // 二维码

    ClientPresenter clientPresenter;
    ClientBean clientBean;

    QRCodeDialog qrCodeDialog; // 二维码展示弹窗
    Bitmap logo; // 二维码logo

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No custom title view is supplied; the title text is set with setTitle in onActivityStart
        // instead.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tuijian_new, null);
        // initView binds the view fields and their click listeners before the layout is returned,
        // so onClick never sees them unset.
        initView(view);
        return view;
    }

    private void initView(View view) {
        ly_share = (LinearLayout) view.findViewById(R.id.ly_share);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        btn_qrCode = (Button) view.findViewById(R.id.btn_qrCode);

        // All three views share this activity's onClick, which branches on the clicked view's id.
        ly_share.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
        btn_qrCode.setOnClickListener(this);
    }

    @Override
    public void onActivityStart() {
        setTitle("推荐有奖");
        // The null check means the member request is sent only the first time onActivityStart
        // runs, even if the activity starts again.
        if (clientPresenter == null) {
            clientPresenter = new ClientPresenter(this, ClientBean.class);
            clientPresenter.accessServer(null);
        }
    }


    @Override
    public void onClick(View v) {
        // 邀请的手机号。。。
        String phone;
        // clientBean stays null until ClientPresenter's response arrives, so early clicks fall
        // back to the phone saved at login; with neither, nothing is shared.
        if (clientBean != null) {
            phone = clientBean.getPhone();
        } else {
            phone = getSharedPreferences("user", MODE_PRIVATE).getString("phone", null);
        }
        if (phone == null && v.getId() != R.id.tv_tip) {
            MyToastDialog.show(mActivity, "暂未获取到您的信息，请稍后再试");
            return;
        }
        // 推荐邀请链接
        final String url = "http://admin.server.example/share?phone=" + phone + "&type=2";


        switch (v.getId()) {
            case R.id.tv_tip:
                // tv_tip opens a fixed explanation page in MyWebViewActivity through the "url"
                // extra, not the invitation link built above.
                String tuiJianUrl = "http://h.eqxiu.com/s/EXAMPLE";
                if (url == null || url.isEmpty()){
                    return;
                }
                Intent intent = new Intent(mActivity, MyWebViewActivity.class);
                intent.putExtra("url", tuiJianUrl);
                startActivity(intent);
                break;
            case R.id.ly_share: // 邀请按钮
                // The share text is a fixed message with the invitation link appended, and tip is
                // passed alongside it to AndroidShareUtils.shareText.
                String tuiJian = "\"司机点点\"：推荐有奖，点开链接注册吧！" + url;
                String tip = "推荐有奖，快点推荐给朋友吧！";
                AndroidShareUtils.shareText(NewTuiJianActivity.this, tuiJian, tip);
                break;
            case R.id.btn_qrCode: // 生成二维码
                PermissionUtils.permissionExternalStorage(mActivity);
                // If no portrait has been downloaded, or the record had no portrait path, the
                // bundled logo drawable is decoded instead.
                if (logo == null) {
                    // 默认logo
                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                }
                // The logo is scaled to 360 by 360 on each QR click before it is handed to the
                // dialog.
                logo = BitmapUtil.resizeBitmap(logo, 360, 360);
                // One dialog is kept for the activity's lifetime, and the isShowing check stops a
                // second tap from rebuilding the code while it is already on screen.
                if (qrCodeDialog == null) {
                    qrCodeDialog = new QRCodeDialog(mActivity);
                }
                if (qrCodeDialog != null) {
                    if (!qrCodeDialog.isShowing()) {
                        qrCodeDialog.showQRCode(url, logo, null);
                    }
                }
                break;
        }
    }

    @Override
    public void clientBean(ClientBean clientBean) {
        this.clientBean = clientBean;
        String headAddr = clientBean.getHead_portrait();
        // The null test comes first so equalsIgnoreCase is never called on null. A missing or
        // empty path, or the literal text "null", leaves logo untouched, so the default drawable
        // applies.
        if (headAddr == null || headAddr.equalsIgnoreCase("null") || headAddr.isEmpty()) {

        } else {
            // The stored portrait path is relative, so the server base address is prefixed to it
            // before the download.
            headAddr = "http://admin.server.example/" + headAddr;
            MyAsyncHttpUtils.get(headAddr, new MyBinaryHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    super.onSuccess(statusCode, headers, binaryData);
                    InputStream inputStream = new ByteArrayInputStream(binaryData);
                    // This replaces logo asynchronously, so a QR code shown before the download
                    // finishes keeps the old logo and only later clicks use the portrait.
                    logo = BitmapUtil.getBitMapFormInputStream(mActivity, inputStream);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    // A failed download leaves logo as it was, so the default drawable still
                    // applies on the next QR click.
                    super.onFailure(statusCode, headers, binaryData, error);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu whose item_tuijian entry is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_tuijian, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_tuijian: // 我推荐的人
                startActivity(new Intent(NewTuiJianActivity.this, TuiJianPeopleActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
