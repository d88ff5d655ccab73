/*
 * Downloads an image by URL with MyAsyncHttpUtils and puts the decoded bitmap into an ImageView.
 * The URL is set as the view's tag before the request. Both callbacks compare it with the current
 * tag, so a view that has since asked for another URL ignores the late reply.
 */
package com.quaralix.xiangdaijia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.quaralix.xiangdaijia.http.MyAsyncHttpUtils;
import com.quaralix.xiangdaijia.http.MyBinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 网络图片加载：下载图片字节后设置到 ImageView
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        // Passing 0 for both resources means neither a placeholder nor an error image is set.
        displayCircleImage(context, imageView, url, 0, 0);
    }

    /**
     * 圆形由控件（CircleImageView）自己裁剪；url 记在控件的 tag 上，复用的行只显示它最后要的图片
     */
    public static void displayCircleImage(Context context, final ImageView imageView, final String url, int placeholder, final int error) {
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        imageView.setTag(url);
        MyAsyncHttpUtils.get(url, new MyBinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                if (!url.equals(imageView.getTag())) {
                    return;
                }
                // decodeByteArray returns null for bytes that are not an image. The error resource
                // is then shown if one was given; otherwise the old image stays.
                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (error != 0) {
                    imageView.setImageResource(error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable throwable) {
                // On failure, the error image is shown only if one was given and the view still
                // wants this URL.
                if (error != 0 && url.equals(imageView.getTag())) {
                    imageView.setImageResource(error);
                }
            }
        });
    }
}
