/*
 * Shows short or long toasts, optionally at a given gravity, and only ever calls Toast from the
 * main thread.
 */
package com.pelvatia.financeclient.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts on the main thread, also for callers on an upload thread (AuthenticationActivity). */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, 0);
    }

    public static void showLong(Context context, String msg, int gravity) {
        show(context, msg, Toast.LENGTH_LONG, gravity);
    }

    private static void show(final Context context, final String msg, final int duration, final int gravity) {
        // On any other thread the same call is posted to the main looper and this call returns at
        // once, so the toast appears later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg, duration, gravity);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(context, msg, duration);
        // Zero keeps the platform's default position. Any other value places the toast at that
        // gravity with no offset.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
