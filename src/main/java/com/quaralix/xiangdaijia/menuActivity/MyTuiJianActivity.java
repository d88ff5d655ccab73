/*
 * Shows the member's referral QR code. The code encodes a share link that carries the member's
 * phone number, and a logo is drawn into it. initView starts initMsg, which requests the member
 * profile. The asynchronous callbacks then pick the logo: the downloaded head portrait if it
 * decodes, otherwise the bundled logo resource. They then call createQRCode, which reads the
 * shared fields logo, client and qrUtil, so it may only run after logo has been assigned. Tapping
 * the text opens the list of referred people, and the back button closes the screen.
 */
package com.quaralix.xiangdaijia.menuActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.BaseActivity;
import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.Client;
import com.quaralix.xiangdaijia.dialog.MyToastDialog;
import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyBinaryHttpResponseHandler;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyTextHttpResponseHandler;
import com.quaralix.xiangdaijia.listener.MyHttpDataListener;
import com.quaralix.xiangdaijia.qrCode.QRUtil;
import com.google.zxing.WriterException;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class MyTuiJianActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "BAIDUMAPFORTEST";
    ImageButton arrow_back;
    ImageView qr_code;
    TextView tv_myTuiJian;
    /**
     * Last QR bitmap produced by createQRCode; stays null until an encode succeeds.
     */
    Bitmap bitmap = null;
    QRUtil qrUtil;
    /**
     * Image placed in the QR code; every path that reaches createQRCode assigns it first, because
     * createQRCode dereferences it without a null check.
     */
    Bitmap logo = null;
    /**
     * Parsed member profile; stays null if the profile request fails, and createQRCode then falls
     * back to a default phone number.
     */
    Client client;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian);
        initActionBar();
        initView();
    }

    private void initView() {
        qr_code = (ImageView) findViewById(R.id.qr_code);
        tv_myTuiJian = (TextView) findViewById(R.id.tv_myTuiJian);
        tv_myTuiJian.setOnClickListener(this);
        initMsg();
    }

    private void initMsg() {
        // Created before the request is sent because every callback path ends in createQRCode,
        // which uses qrUtil.
        qrUtil = new QRUtil();
        //个人信息
        MyAsyncHttpUtils.get("http://203.0.113.10:8081/api/member", new MyTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Even when the profile request fails, a QR code is still drawn, with the bundled
                // logo and the default phone.
                logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                createQRCode();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyHttpHelper myHttpHelper = new MyHttpHelper(MyTuiJianActivity.this);
                // The helper may return null, for example when the session is not logged in, in
                // which case toLogin shows a "not logged in" toast.
                client = myHttpHelper.getClientInfoByJson(responseString, new MyHttpDataListener() {
                    @Override
                    public void toLogin() {
                        MyToastDialog.show(MyTuiJianActivity.this, "未登录");
                    }

                    @Override
                    public void onError(Object object) {

                    }
                });
                // With a null client, nothing further happens in this branch, so no QR code is
                // drawn.
                if (client != null) {
                    String nickName = client.getNick_name();
                    String head_portrait = client.getHead_portrait();

                    // The portrait is a path relative to the server root; only a non-empty path
                    // triggers a second download, otherwise the bundled logo is used right away.
                    if (head_portrait != null && !head_portrait.equals("")) {
                        String url = "http://203.0.113.10:8081/" + head_portrait;
                        MyBinaryHttpResponseHandler myBinaryHttpResponseHandler = new MyBinaryHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                                InputStream inputStream = new ByteArrayInputStream(binaryData);
                                // Decoding can yield null for bytes that are not an image, so the
                                // next check substitutes the bundled logo.
                                logo = getBitMapFormInputStream(MyTuiJianActivity.this, inputStream);
                                if (logo == null) {
                                    logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                                }
                                createQRCode();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                                logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                                createQRCode();
                            }
                        };
                        MyAsyncHttpUtils.get(url, myBinaryHttpResponseHandler);
                    } else {
                        logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                        createQRCode();
                    }
                }
            }
        });
    }

    private void createQRCode() {
        try {
            int logoWidth = 360, logoHeight = 360;
            // Only images taller than 500 px are resized, and they are forced to 360x360 without
            // keeping the aspect ratio. For example, 800x1000 gives scales 0.45 and 0.36, and both
            // sides end up 360. Shorter logos are passed on at their original size.
            if (logo.getHeight() > 500) {
                int w = logo.getWidth();
                int h = logo.getHeight();
                // 设置想要的大小
                int newWidth = logoWidth;
                int newHeight = logoHeight;
                // 计算缩放比例
                float scaleWidth = ((float) newWidth) / w;
                float scaleHeight = ((float) newHeight) / h;
                // 取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图片
                Log.i(TAG, "createQRCode: " + w + h);
                logo = Bitmap.createBitmap(logo, 0, 0, w, h, matrix, true);
            }

            // Default phone used whenever no profile was loaded.
            String phone = "13800000000";
            if (client!=null){
                phone = client.getPhone();
            }
            // The phone is concatenated without URL encoding, then passed through qrUtil.pinUrl
            // before it is encoded.
            String url = "http://203.0.113.10:8081/share?phone=" + phone + "&type=2";
            url = qrUtil.pinUrl(url);
            Log.i(TAG, "createQRCode: " + url);
            // The screen width in pixels is handed to the encoder as the size argument.
            bitmap = qrUtil.createQRCode(url, logo, ScreenWidth());
            // On a null result the image view keeps whatever it showed before.
            if (bitmap != null) {
                qr_code.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private void initActionBar() {
        arrow_back = (ImageButton) findViewById(R.id.arrow_back);
        arrow_back.setOnClickListener(this);
    }


    /**
     * Reads the current display's width in pixels from the window manager on every call.
     */
    private int ScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_myTuiJian:
                startActivity(new Intent(MyTuiJianActivity.this, MyTuiJianPersonActivity.class));
                break;
            default:
                break;
        }
    }
}
