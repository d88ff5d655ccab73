/*
 * Thin wrappers over BitmapFactory and Bitmap: one decodes a stream, the other scales to an exact
 * size.
 */
package com.quaralix.xiangdaijia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Bitmap 解码和缩放
 */
public class BitmapUtil {

    public static Bitmap getBitMapFormInputStream(Context context, InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Scales to exactly width × height with filtering on, so the aspect ratio holds only if
        // the caller's sizes keep it.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
