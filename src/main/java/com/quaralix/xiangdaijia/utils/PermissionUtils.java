/*
 * Requests storage or phone permission when it is not yet granted, and places calls directly when
 * phone permission is held. A request's result arrives in the Activity's
 * onRequestPermissionsResult with code 14 or 16.
 */
package com.quaralix.xiangdaijia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

/**
 * 存储、电话权限申请和拨号（请求码 14 存储，16 电话）
 */
public class PermissionUtils {

    public static void permissionExternalStorage(Activity activity) {
        request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 14);
    }

    public static void permissionCallPhone(Activity activity) {
        request(activity, Manifest.permission.CALL_PHONE, 16);
    }

    private static void request(Activity activity, String permission, int requestCode) {
        // Asks only when the permission is missing, so calling this again after a grant does
        // nothing.
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 有电话权限才直接拨打
     */
    public static void callPhone(Activity activity, String phone) {
        // Without the permission nothing happens and no request is made. permissionCallPhone is
        // the separate way to ask for it.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }
}
