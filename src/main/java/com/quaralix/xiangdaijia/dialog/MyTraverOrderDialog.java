/*
 * Presents an incoming order in a non-cancelable dialog, reads a description of it aloud, and
 * reports the driver's accept or refuse choice. The constructor stores the order and builds the
 * dialog; show(callback) sets the layout, fills the labels, and posts two delayed messages to
 * dialogHandler: SPEAK after two seconds and HIDE_ORDERDIALOG after mTimeOut. The buttons call
 * OrderInterface.take before closing. speak_continue and dialogHandler are shared by show, the
 * handler and dismiss: dismiss stops the speech, clears pending messages and drops the handler the
 * first time it runs.
 */
package com.quaralix.xiangdaijia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.bean.TraverOrderBean;
import com.quaralix.xiangdaijia.utils.TipHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 顺风车全局接单
 */
public class MyTraverOrderDialog implements View.OnClickListener {

    Dialog dialog;
    OrderInterface orderInterface;
    private static final String TAG = "BAIDUMAPFORTEST";

    ImageView img_cancel;
    TextView tv_order_type;
    TextView tv_order_time;
    TextView tv_reservationAddress;
    TextView tv_destination;
    Button btn_refuse;
    Button btn_confirm;
    TraverOrderBean orderInfo;
    TipHelper tipHelper;

    /**
     * Not cancelable, so only the buttons, the close icon or the timeout close the dialog.
     */
    public MyTraverOrderDialog(Activity activity, TraverOrderBean orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
    }

    public void show(OrderInterface orderInterface) {
        this.orderInterface = orderInterface;
        dialog.show();
        tipHelper = new TipHelper(activity);
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_take_traver_order);

        // initView has to follow setContentView, because it looks up its views in the window's
        // content.
        initView(window);
        // If no button is pressed, the dialog closes itself after mTimeOut.
        dialogHandler.sendEmptyMessageDelayed(HIDE_ORDERDIALOG, mTimeOut);
        // Set before the SPEAK message is posted so the handler will speak when it arrives.
        speak_continue = true;
        dialogHandler.sendEmptyMessageDelayed(SPEAK, 2000);

    }

    private void initView(Window window) {

        img_cancel = window.findViewById(R.id.img_cancel);
        tv_order_type = window.findViewById(R.id.tv_order_type);
        tv_order_time = window.findViewById(R.id.tv_order_time);
        tv_reservationAddress = window.findViewById(R.id.tv_reservationAddress);
        tv_destination = window.findViewById(R.id.tv_destination);
        btn_refuse = window.findViewById(R.id.btn_refuse);
        btn_confirm = window.findViewById(R.id.btn_confirm);


        // compareTo ignores scale, so an order type of 2.00 also matches 2; other values leave the
        // label as the layout sets it.
        if (orderInfo.getOrderType().compareTo(new BigDecimal(2)) == 0) {
            tv_order_type.setText("顺风车");
        } else if (orderInfo.getOrderType().compareTo(new BigDecimal(3)) == 0) {
            tv_order_type.setText("专线");
        }

        if (orderInfo.getTimeStart() != null && orderInfo.getTimeEnd() != null) {
            // The text is parsed as HTML, so markup inside the time values is rendered, not shown
            // literally.
            tv_order_time.setText(Html.fromHtml(orderInfo.getTimeStart() + "至 " + orderInfo.getTimeEnd()));
        }
        tv_reservationAddress.setText(orderInfo.getReservationAddress());
        tv_destination.setText(orderInfo.getDestination());
        setListener();
    }

    private void setListener() {

        img_cancel.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

    }

    public interface OrderInterface {
        void take(boolean isaccept);
    }


    Activity activity;
    /**
     * Auto-close delay in milliseconds, 40 seconds.
     */
    int mTimeOut = 40 * 1000;

    /**
     * Message codes used on dialogHandler.
     */
    public static final int HIDE_ORDERDIALOG = 18;
    public static final int SPEAK = 19;

    /**
     * The no-argument Handler is bound to the looper of the thread that creates this object, so
     * messages are handled there.
     */
    public Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_ORDERDIALOG:
                    dismiss();
                    break;
                case SPEAK:
                    // speak_continue becomes false in dismiss, so speech is skipped once the
                    // dialog has been closed.
                    if (speak_continue && orderInfo != null) {
                        String type = "顺风车";
                        if (orderInfo.getOrderType().compareTo(new BigDecimal(2)) == 0) {
                            type = "顺风车";

                        } else if (orderInfo.getOrderType().compareTo(new BigDecimal(3)) == 0) {
                            // Type 3 also resets the on-screen label while choosing the spoken
                            // label.
                            tv_order_type.setText("专线");
                            type = "专线";
                        }

                        String content;
                        // With no destination the announcement names only the pickup address;
                        // otherwise it adds the destination.
                        if (orderInfo.getDestination() == null || orderInfo.getDestination().equalsIgnoreCase("")) {
                            content = "有司机接单啦，" + type + "订单。" + "从" + orderInfo.getReservationAddress() + "出发";
                        } else {
                            content = "有司机接单啦，" + type + "订单。" + "从" + orderInfo.getReservationAddress() + "出发，到" + orderInfo.getDestination();
                        }
                        speak(content);
                    }

                    break;
            }
        }
    };

    /**
     * TipHelper is created lazily when speech is needed before show has made one.
     */
    private void speak(String content) {
        if (tipHelper == null) {
            tipHelper = new TipHelper(activity);
        }
        if (tipHelper != null) {
            tipHelper.speak(content);
        }
    }

    String dstr;

    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    boolean speak_continue;

    public void dismiss() {
        // The cleanup block runs only while speak_continue is true, which also stops a second
        // dismiss from touching the handler after it is set to null.
        if (speak_continue) {
            speak_continue = false;
            if (tipHelper != null) {
                tipHelper.stopSpeak();
            }

            if (dialogHandler.hasMessages(SPEAK)) {
                dialogHandler.removeMessages(SPEAK);
            }

            // Removing everything also cancels the pending timeout, so no later HIDE_ORDERDIALOG
            // arrives.
            dialogHandler.removeCallbacksAndMessages(null);
            dialogHandler = null;
        }
        if (dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon closes the dialog without calling the callback, so no accept or
            // refuse is reported.
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.btn_refuse://拒绝
                // The callback runs before dismiss, while the dialog is still showing.
                orderInterface.take(false);
                dismiss();
                break;
            case R.id.btn_confirm://接收
                orderInterface.take(true);
                dismiss();
                break;
        }

    }
}
