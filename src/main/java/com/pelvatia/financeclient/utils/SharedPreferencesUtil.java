/*
 * Wraps one private preferences file behind an eagerly created singleton. Strings and booleans are
 * stored directly, and other objects are stored as Gson JSON strings.
 */
package com.pelvatia.financeclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's one preferences file. init(Context) must run before any read or write; objects are
 * stored as JSON.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "financeclient";
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
    /**
     * Null until init runs, so any get or put before then throws NullPointerException. init may be
     * repeated and reopens the same named file.
     */
    private SharedPreferences mPreferences;

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The object stored under key, or null when there is none.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        // A stored string that is not valid JSON for clazz makes Gson throw instead of returning
        // null. Storing a null object writes "null", which reads back as null.
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    public void putObject(String key, Object value) {
        putString(key, new Gson().toJson(value));
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
