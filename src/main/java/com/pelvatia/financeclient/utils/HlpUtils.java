package com.pelvatia.financeclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import com.pelvatia.financeclient.MyApplication;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: strings, dates, files, toasts and the display language.
 */
public class HlpUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNumeric(String str) {
        return !isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * The value under key, or null when it is missing or null.
     */
    public static String getString(JSONObject json, String key) {
        return json.getString(key);
    }

    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The date the text gives in the pattern, or null when it does not parse.
     */
    public static Date str2Date(String str, String pattern) {
        if (isEmpty(str)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String readFileContent(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showDailog(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * Applies the language chosen in the settings ("Key_Lang", else the device's) to the activity
     * and to MyApplication.lang, which picks the Chinese script of the server's answers.
     */
    public static void setMyLang(Activity activity) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.init(activity.getApplicationContext());
        String lang = sp.getString("Key_Lang", null);
        if (lang == null) {
            lang = Locale.getDefault().toLanguageTag();
        }
        MyApplication.lang = lang;
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(Locale.forLanguageTag(lang));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
