/*
 * Builds small confirmation and input dialogs on one reusable Dialog: choosing a pay channel,
 * confirming a payment amount, cancelling an order, entering a payment password, handling a
 * reservation, opening GPS settings, a broadcast message, skipping a coupon, recharging, logging
 * in and logging out. Most show methods store a request code and a callback, show the dialog, swap
 * in their own layout and bind its buttons, and the buttons then report through
 * MyDialogInterface.sure. Those fields are shared, so a later show call on the same instance
 * replaces the callback that earlier listeners reach. Cancel buttons and the close image go
 * through the shared onClick, which only dismisses.
 */
package com.quaralix.xiangdaijia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.alipay.util.MyPayInfo;

public class MyDialogUtils implements View.OnClickListener{

    Context context;
    /**
     * Set only by the two-argument constructor; openGps uses it to start the settings screen.
     */
    Activity activity;
    Dialog dialog;
    Button btn_confirm;
    Button btn_cancel;
    TextView tv_msg;
    /**
     * Overwritten by each show method that takes a callback; listeners read it and mRequestCode at
     * click time, not when they were bound.
     */
    MyDialogInterface mDialogInterface;
    int mRequestCode;
    TextView tv_start_order;
    TextView tv_contact;

    TextView tv_realPay;
    TextView tv_orderNo;

    ImageView img_cancel;
    EditText edt_phone;
    EditText edt_pwd;
    TextView tv_payInfo;
    EditText edt_payPwd;
    TextView tv_pay_ye;
    TextView tv_pay_ali;

    public MyDialogUtils(Context context){
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public MyDialogUtils(Context context,Activity activity){
        this.activity = activity;
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public boolean isShowing(){
        return dialog!=null?dialog.isShowing():false;
    }

    public void dismiss(){
        // This assumes dialog is non-null, which holds because both constructors create it.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Neither pay choice dismisses the dialog, and it is not cancelable, so the receiver of sure
     * must close it.
     */
    public void payChannelConfirm(final int orderId, double realPay,
                                  int requestCode, MyDialogInterface dialogInterface){
        mRequestCode = requestCode;
        mDialogInterface = dialogInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_pay_channel);
        tv_payInfo = (TextView)window.findViewById(R.id.tv_payInfo) ;
        tv_pay_ye = (TextView)window.findViewById(R.id.tv_pay_ye) ;
        tv_pay_ali = (TextView)window.findViewById(R.id.tv_pay_ali) ;

        // realPay is joined as a double, so 25 shows as 25.0 and 12.5 as 12.5, inside a font tag
        // that Html.fromHtml renders in color.
        tv_payInfo.setText(Html.fromHtml("订单已完成，总金额：<font color='#Fe8a03'>"+realPay+"</font> 元。请选择付款方式"));

        tv_pay_ye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Channel code 3 goes with tv_pay_ye and 1 with tv_pay_ali; the receiver tells the
                // choices apart by this code in MyPayInfo.
                MyPayInfo myPayInfo  = new MyPayInfo(orderId,3);
                mDialogInterface.sure(mRequestCode,myPayInfo);
            }
        });

        tv_pay_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPayInfo myPayInfo = new MyPayInfo(orderId,1);
                mDialogInterface.sure(mRequestCode,myPayInfo);
            }
        });
    }

    public void daiFuConfirm(MyPayInfo myPayInfo,int requestCode, MyDialogInterface dialogInterface) {
        mRequestCode = requestCode;
        mDialogInterface = dialogInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_realpay);
        btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        tv_realPay = (TextView) window.findViewById(R.id.tv_realPay);
        tv_orderNo = (TextView) window.findViewById(R.id.tv_orderNo);

        // Example: a realPay of 30.0 shows as 30.0 元; the order number is shown as MyPayInfo
        // returns it.
        tv_realPay.setText(myPayInfo.getRealPay()+" 元");
        tv_orderNo.setText(myPayInfo.getNo());

        // Only confirm is wired here and the dialog is not cancelable, so one click reports true
        // and closes it.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogInterface.sure(mRequestCode,true);
                dismiss();
            }
        });
    }

    public void confirmCancelOrder(int requestCode,MyDialogInterface dialogInterface){
        mRequestCode = requestCode;
        mDialogInterface = dialogInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_cancel_order);
        btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
        // Cancel goes to the shared onClick, which dismisses without calling sure, so the caller
        // hears only a confirmation.
        btn_cancel.setOnClickListener(this);

        btn_confirm = (Button)window.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogInterface.sure(mRequestCode,true);
                dismiss();
            }
        });
    }

    public void confirmPayPwd(int requestCode,MyDialogInterface dialogInterface){
        mRequestCode = requestCode;
        mDialogInterface = dialogInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tixian_pwd);
        edt_payPwd = (EditText)window.findViewById(R.id.edt_payPwd);
        btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows a toast and returns before dismiss, so the dialog stays
                // open for another entry; a non-empty password is passed on as a String.
                String payPwd = edt_payPwd.getText().toString();
                if(payPwd==null||payPwd.isEmpty()){
                    MyToastDialog.show(context,"密码不能为空！");
                    return;
                }
                mDialogInterface.sure(mRequestCode,payPwd);
                dismiss();
            }
        });
    }

    public void handleReservationOrder(int requestCode,MyDialogInterface dialogInterface){
        // With a null context nothing is shown and the callback is not stored.
        if(context!=null){
            mRequestCode = requestCode;
            mDialogInterface = dialogInterface;
            // Cancelable, so back or a touch outside closes it with no callback.
            dialog.setCancelable(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_handle_reservation_order);
            tv_start_order = (TextView)window.findViewById(R.id.tv_start_order);
            tv_contact = (TextView)window.findViewById(R.id.tv_contact);

            tv_start_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the string 1 for tv_start_order, and the listener below sends 2 for
                    // tv_contact; both then dismiss.
                    mDialogInterface.sure(mRequestCode,"1");
                    dismiss();
                }
            });

            tv_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogInterface.sure(mRequestCode,"2");
                    dismiss();
                }
            });
        }
    }


    /**
     * Takes no callback. The result arrives in the activity's onActivityResult under this request
     * code when the location settings screen closes, and that needs the two-argument constructor.
     */
    public void openGps(int requestCode){
        mRequestCode = requestCode;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_gps);
        btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = (Button)window.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(intent,mRequestCode);
                dismiss();
            }
        });
    }

    public void showBroadcastActivities(String msg){
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_broadcast_activities);
        tv_msg = (TextView)window.findViewById(R.id.tv_msg);
        // A null message leaves the layout's own text; no button is bound, so back or a touch
        // outside closes the dialog.
        if(msg!=null){
            tv_msg.setText(msg);
        }
    }

    /**
     * Same pattern as confirmCancelOrder on its own layout: confirm sends true and closes, and
     * cancel closes without a callback.
     */
    public void confirmNoCoupon(int requestCode, MyDialogInterface dialogInterface) {
        mRequestCode = requestCode;
        mDialogInterface = dialogInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_no_choose);
        btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        btn_confirm = (Button)window.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogInterface.sure(mRequestCode,true);
                dismiss();
            }
        });
    }

    /**
     * Same confirm and cancel pattern; only confirm reaches the callback.
     */
    public void confirmRecharge(int requestCode, MyDialogInterface dialogInterface){
        mRequestCode = requestCode;
        mDialogInterface = dialogInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_recharge);
        btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        btn_confirm = (Button)window.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogInterface.sure(mRequestCode,true);
                dismiss();
            }
        });
    }

    public void login(int requestCode, MyDialogInterface dialogInterface){
        mRequestCode = requestCode;
        mDialogInterface = dialogInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login);
        img_cancel = (ImageView)window.findViewById(R.id.img_cancel);
        edt_phone = (EditText)window.findViewById(R.id.edt_phone);
        edt_pwd = (EditText)window.findViewById(R.id.edt_pwd);
        btn_confirm = (Button)window.findViewById(R.id.btn_confirm);

        // The saved phone under the "user" preferences prefills the form; a password is no longer
        // saved, and one an older version left is removed at the next login.
        SharedPreferences preferences = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        if(preferences!=null){
            String savedPhone = preferences.getString("phone",null);
            if(savedPhone!=null){
                edt_phone.setText(savedPhone);
            }
            String pwd_edt = preferences.getString("pwd_edt",null);
            if(pwd_edt!=null){
                edt_pwd.setText(pwd_edt);
            }
        }

        img_cancel.setOnClickListener(this);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Phone and password are joined with a semicolon, so 123 and abc give 123;abc.
                // Empty fields are sent unchecked, and a caller that splits on the semicolon gets
                // more than two parts if either field contains one.
                mDialogInterface.sure(mRequestCode,edt_phone.getText().toString()+";"+edt_pwd.getText().toString());
                dismiss();
            }
        });
    }

    /**
     * Confirm reports loginOut but does not dismiss, so the receiver has to close the dialog;
     * cancel closes it without a callback.
     */
    public void loginOut(int requestCode, MyDialogInterface dialogInterface) {
        mRequestCode = requestCode;
        mDialogInterface = dialogInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login_out);
        btn_cancel = (Button)window.findViewById(R.id.btn_cancel);
        btn_confirm = (Button)window.findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(this);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDialogInterface.sure(mRequestCode,"loginOut");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Shared by every cancel button and by the login close image; any other id does nothing.
        switch (view.getId()){
            case  R.id.btn_cancel:
                dismiss();
                break;
            case  R.id.img_cancel:
                dismiss();
                break;
        }
    }

    /**
     * sure gets the request code stored by the show method plus its result: Boolean true, a
     * MyPayInfo, a password, 1 or 2, a phone;password string, or loginOut.
     */
    public interface  MyDialogInterface{
        void sure(int requestCode, Object object);
        void dialogSure(Object object);
    }
}
