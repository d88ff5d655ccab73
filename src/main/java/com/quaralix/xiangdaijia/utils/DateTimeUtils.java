/*
 * Parses date-time text with Joda-Time patterns and labels a DateTime by its day relative to
 * today.
 */
package com.quaralix.xiangdaijia.utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtils {
    /**
     * Scratch values for getDatetime, shared by all callers and overwritten on each call.
     */
    private static String datetimestr;
    private static long currentTimeMillis;
    private static String nowdatetimestr;

    /**
     * Returns null instead of throwing when parsing fails, so callers must check the result.
     */
    public static DateTime forPattern(String datetimeString,
                                      String forPattern) {
        DateTime dateTime = null;
        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat
                    .forPattern(forPattern);
            dateTime = DateTime.parse(datetimeString, dateTimeFormatter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Uses the fixed pattern yyyy-MM-dd HH:mm:ss, so text without seconds gives null.
     */
    public static DateTime forPattern(String datetimeString) {

        DateTime dateTime = null;
        try {
            DateTimeFormatter dateTimeFormatter = DateTimeFormat
                    .forPattern("yyyy-MM-dd HH:mm:ss");
            dateTime = DateTime.parse(datetimeString, dateTimeFormatter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String getDatetime(DateTime dateTime) {
        nowdatetimestr = dateTime.toString("yyyy-MM-dd");
        // Compares against now plus 0, 1 and 2 days in ms; a time tomorrow at 14:05 becomes 明天
        // 14:05, and other days keep the yyyy-MM-dd form.
        for (int i = 0; i < 3; i++) {
            currentTimeMillis = System.currentTimeMillis() + i * 24 * 60 * 60 * 1000;
            datetimestr = new DateTime(currentTimeMillis).toString("yyyy-MM-dd");
            if (nowdatetimestr.equals(datetimestr)) {
                if (i == 0) {
                    nowdatetimestr = "今天";
                } else if (i == 1) {
                    nowdatetimestr = "明天";
                } else if (i == 2) {
                    nowdatetimestr = "后天";
                }
            }
        }
        return nowdatetimestr + " " + dateTime.toString("HH:mm");
    }
}
