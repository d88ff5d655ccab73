/*
 * Makes a long-duration Snackbar on the given view and returns it unshown; the caller must call
 * show().
 */
package com.quaralix.xiangdaijia.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar 提示
 */
public class SnackbarUtil {

    public static Snackbar LongSnackbar(View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }
}
