/*
 * A single static helper that shows a short Toast; no instance is needed.
 */
package com.quaralix.xiangdaijia.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class MyToastDialog {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
