package com.pelvatia.financeclient.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers for the lists: blank checks and the dates shown on news rows.
 */
public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A server time such as "2018-04-27T11:21:23" shown to the minute: "2018-04-27 11:21".
     */
    public static String dateConvert(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String text = time.replace('T', ' ');
        return text.length() > 16 ? text.substring(0, 16) : text;
    }

    /**
     * Epoch milliseconds shown as date and minute, e.g. "2024-04-27 11:21".
     */
    public static String dateConvert(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Epoch milliseconds shown as month, day and minute, e.g. "04-27 11:21".
     */
    public static String dateConvertWithoutYear(Long millis) {
        if (millis == null) {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * How long ago epoch milliseconds were: "刚刚", minutes or hours ago, else the date.
     */
    public static String getTimeRange(Long millis) {
        if (millis == null) {
            return "";
        }
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return dateConvertWithoutYear(millis);
    }
}
