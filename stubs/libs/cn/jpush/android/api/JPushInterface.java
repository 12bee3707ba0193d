// Plain stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api).
// There is no push service behind it: init, debug mode and alias do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
