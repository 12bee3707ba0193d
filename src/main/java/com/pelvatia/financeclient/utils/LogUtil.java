package com.pelvatia.financeclient.utils;

import android.util.Log;

/**
 * Logging tagged with the calling class's simple name.
 */
public class LogUtil {

    public static void debug(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), msg);
    }

    public static void info(Class<?> clazz, String msg) {
        Log.i(clazz.getSimpleName(), msg);
    }
}
