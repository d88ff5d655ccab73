/*
 * Shows two order dialogs: a notice naming the driver who received a reservation order, and a
 * dialog shown after an order is created, which offers a service phone line and a cancel link.
 * getCompanyInfo and cancelOrder each run one HTTP request on a new thread. They post the result
 * back through a main-looper Handler, so every view change happens on the UI thread. A cancel
 * first goes through a MyDialogUtils confirmation, and only a confirmed, successful cancel reports
 * through MyOrderCanceledInterface and closes this dialog. Both show methods reuse the same Dialog
 * and replace its content view.
 */
package com.quaralix.xiangdaijia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.MyCompanyInfo;
import com.quaralix.xiangdaijia.bean.MyOrderDriver;
import com.quaralix.xiangdaijia.http.MyHttpHelper;
import com.quaralix.xiangdaijia.http.MyHttpUtils;

import java.util.List;

public class MyCreateOrderDialog {

    private static final int COMPANY_INFO = 11;
    private static final int CONFIRM_CANCEL_ORDER = 10;
    private static final int CANCEL_ORDER = 12;

    private static final String TAG = "BAIDUMAPFORTEST";

    Context context;
    MyHttpHelper myHttpHelper;
    Dialog dialog;
    Button btn_confirm;
    TextView tv_service_phone;
    TextView tv_cancel;
    int mRequestCode;
    MyOrderCanceledInterface mOrderCanceledInterface;
    TextView tv_reservation_order_tips;
    MyHttpUtils myHttpUtils;
    MyCompanyInfo myCompanyInfo;
    int time;
    /**
     * Bound to the main looper, so worker threads can post UI updates no matter which thread built
     * this object.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public MyCreateOrderDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Not cancelable, so the confirm button is the only exit wired here.
     */
    public void onReservationOrder(MyOrderDriver mOrderDriver) {
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Views are looked up only after the content view is set, because findViewById searches
        // the current content.
        window.setContentView(R.layout.dialog_reservation_order);
        tv_reservation_order_tips = (TextView) window.findViewById(R.id.tv_reservation_order_tips);
        btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

        tv_reservation_order_tips.setText(mOrderDriver.getRealName()+"已收到您的预约订单，可在我的预约行程中查看，届时请与司机联系。谢谢！");

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The cancel listener captures orderId, while requestCode and the callback go into fields that
     * cancelOrder reads later; a second call overwrites them.
     */
    public void onCreateOrder(int orderId, int requestCode,
                              MyOrderCanceledInterface orderCanceledInterface) {
        mRequestCode = requestCode;
        mOrderCanceledInterface = orderCanceledInterface;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_on_create_order);
        tv_service_phone = (TextView) window.findViewById(R.id.tv_service_phone);
        tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

        // Started before the listeners are bound; the phone label keeps its layout text until the
        // posted runnable updates it.
        getCompanyInfo();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh MyDialogUtils. Its confirm button calls sure with
                // true, and its cancel button only dismisses, so cancelOrder runs only on an
                // explicit confirm.
                MyDialogUtils dialogUtils = new MyDialogUtils(context);
                dialogUtils.confirmCancelOrder(CONFIRM_CANCEL_ORDER,new MyDialogUtils.MyDialogInterface() {
                    @Override
                    public void dialogSure(Object object) {

                    }

                    @Override
                    public void sure(int request, Object object) {
                        // Matching the code passed to confirmCancelOrder keeps any other result
                        // from this callback from starting a cancel.
                        if(request==CONFIRM_CANCEL_ORDER){
                            boolean confirm = (boolean) object;
                            if(confirm){
                                cancelOrder(orderId);
                            }
                        }
                    }
                });

            }
        });

    }

    private void getCompanyInfo() {
        // Created lazily and shared with cancelOrder, so both requests use the same helper.
        if (myHttpUtils == null) {
            myHttpUtils = new MyHttpUtils(context);
        }
        // The request runs off the UI thread; the returned info may be null, and both the label
        // and the click handler check it before use.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MyCompanyInfo companyInfo = myHttpUtils.getCompanyInfoByGET("http://203.0.113.10:8081/api/getSelfCompany");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stored in the field so the click handler below reads this result when it
                        // is clicked.
                        myCompanyInfo = companyInfo;

                        if (tv_service_phone != null) {
                            if (myCompanyInfo != null && myCompanyInfo.getPhone() != null && !myCompanyInfo.getPhone().equals("")) {
                                tv_service_phone.setText("客服热线："+myCompanyInfo.getPhone());
                            } else {
                                // With no phone the label is hidden; the click handler is still
                                // bound but does nothing in that case.
                                tv_service_phone.setVisibility(View.GONE);
                            }

                            tv_service_phone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (myCompanyInfo != null && myCompanyInfo.getPhone() != null && !myCompanyInfo.getPhone().equals("")) {
                                        callPhone(myCompanyInfo.getPhone());
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    private void cancelOrder(final int orderId) {
        if (myHttpUtils == null) {
            myHttpUtils = new MyHttpUtils(context);
        }
        // The request runs off the UI thread; its result is handled back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking call. The result is read as a list: item 0 is a status and item 1 a
                // message.
                final List<String> cancelResult = myHttpUtils.cancelOrder("http://203.0.113.10:8081/api/order/cancel", orderId);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelResult == null) {
                            MyToastDialog.show(context, "取消失败，请重试");
                        } else {
                            // The status is compared ignoring case, so ok and OK both count as
                            // success. Any other status shows item 1 as a toast and leaves this
                            // dialog open for another try.
                            if (cancelResult.get(0).equalsIgnoreCase("OK")) {
                                MyToastDialog.show(context, "取消成功");
                                // Reports true with the request code stored by onCreateOrder, then
                                // closes the dialog.
                                mOrderCanceledInterface.orderCanceled(mRequestCode,true);
                                dismiss();
                            } else {
                                MyToastDialog.show(context, cancelResult.get(1));
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 拨打电话
     */
    public void callPhone(String callPhone) {
        // ACTION_CALL places the call at once. When CALL_PHONE is not granted, the method ends
        // without calling, without asking for the permission and without opening a dialer.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + callPhone));
        // 有权限才直接拨打电话
        if (ActivityCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(callIntent);
        }
    }

    /**
     * In the shown code, orderCanceled is called only after a successful cancel, with result true.
     */
    public interface MyOrderCanceledInterface{
        void orderCanceled(int requestCode, Object result);
    }
}
