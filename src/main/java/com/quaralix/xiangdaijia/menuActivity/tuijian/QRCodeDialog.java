/*
 * Wraps a title-less Dialog that shows a QR code built from a text and an optional logo, with the
 * generation handed to QRCodeUtil.showThreadImage.
 */
package com.quaralix.xiangdaijia.menuActivity.tuijian;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Window;
import android.widget.ImageView;

import com.quaralix.xiangdaijia.R;
import com.quaralix.xiangdaijia.utils.QRCodeUtil;

public class QRCodeDialog {
    Activity mContext;
    Dialog dialog; // 二维码弹窗

    ImageView img_qrcode; // 二维码展示imageview

    public QRCodeDialog(Activity mContext) {
        this.mContext = mContext;
        dialog = new Dialog(mContext);
        // requestWindowFeature has to be called before any content is set, so it runs here once
        // and not in showQRCode.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showQRCode(String text,Bitmap logoBm,String filePath) {
        dialog.setCancelable(true);
        // The dialog is shown before its content view is set, and the layout is applied again on
        // every call, so img_qrcode always refers to the view currently on screen.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_show_qrcode);
        img_qrcode = (ImageView) window.findViewById(R.id.img_qrcode);
        QRCodeUtil.showThreadImage(mContext, text, img_qrcode, logoBm,filePath);
    }
}
