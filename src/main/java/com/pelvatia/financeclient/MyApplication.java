package com.pelvatia.financeclient;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.pelvatia.financeclient.utils.AppUtil;
import com.pelvatia.financeclient.utils.SharedPreferencesUtil;

import java.util.Locale;

/**
 * The application: sets up the preferences and the signed-in state, and holds the display
 * language (lang, a language tag) and whether this is a debug build.
 */
public class MyApplication extends Application {

    public static boolean isDebug;
    public static String lang = Locale.getDefault().toLanguageTag();

    @Override
    public void onCreate() {
        super.onCreate();
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        SharedPreferencesUtil.getInstance().init(this);
        lang = SharedPreferencesUtil.getInstance().getString("Key_Lang", lang);
        AppUtil.getInstance().init(this);
    }
}
