/* QR helper: QRUtil's QR code with a logo in the middle, made off the UI thread. */
package com.quaralix.xiangdaijia.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.quaralix.xiangdaijia.qrCode.QRUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each call starts its own thread, so calls can finish in any order.
 */
public class QRCodeUtil {
    /**
     * Passed unchanged as the size argument to QRUtil.createQRCode for every code built here.
     */
    private static final int QR_SIZE = 800;

    public static void showThreadImage(final Activity activity, final String text, final ImageView imageView,
                                       final Bitmap logo, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared final outside the try so the UI-thread Runnable below can capture it; a
                // WriterException returns before that, which leaves the ImageView unchanged and
                // writes no file.
                final Bitmap bitmap;
                try {
                    bitmap = new QRUtil().createQRCode(text, logo, QR_SIZE);
                } catch (WriterException e) {
                    e.printStackTrace();
                    return;
                }
                if (filePath != null) {
                    try {
                        // Skipped when filePath is null; a failed open, write or close is only
                        // printed, and the image is still shown afterwards.
                        FileOutputStream out = new FileOutputStream(filePath);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Views may only be touched on the UI thread, so the result is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
