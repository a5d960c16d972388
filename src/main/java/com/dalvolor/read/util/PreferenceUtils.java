/*
 * Reads and writes single boolean, int and string values in the app's default SharedPreferences.
 * Each setter opens its own editor and commits it.
 */
package com.dalvolor.read.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读写
 */
public class PreferenceUtils {

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning defValue.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // commit writes to storage synchronously on the calling thread; its boolean result is not
        // passed on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
