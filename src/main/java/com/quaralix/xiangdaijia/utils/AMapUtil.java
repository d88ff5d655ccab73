/*
 * Converts AMap distances in metres and durations in seconds into values for display.
 */
package com.quaralix.xiangdaijia.utils;

/**
 * 高德距离、时间换算
 */
public class AMapUtil {

    /**
     * 米转千米，保留一位小数
     */
    public static double getKiloLength(float distance) {
        // Rounds to the nearest 100 m and then divides. For example, 1234 m gives round(12.34) =
        // 12 and so 1.2 km, while 1250 m gives 13 and so 1.3 km.
        return Math.round(distance / 100.0) / 10.0;
    }

    /**
     * 秒转"x小时y分钟"
     */
    public static String getFriendlyTime(int second) {
        // Leftover seconds are dropped. For example, 3725 s becomes 62 minutes and so 1小时2分钟, and
        // 59 s becomes 0分钟.
        int minute = second / 60;
        if (minute < 60) {
            return minute + "分钟";
        }
        return minute / 60 + "小时" + minute % 60 + "分钟";
    }
}
