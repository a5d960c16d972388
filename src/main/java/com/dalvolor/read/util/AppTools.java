/*
 * Static helpers that keep no state between calls. They check storage and network state through
 * the platform services, build an MD5 request signature, parse and format second-based timestamps,
 * strip page-level HTML from article content, and navigate between screens. Two of the toIntent
 * overloads hand off to IntentUtil; the request-code overload builds its own Intent.
 */
package com.dalvolor.read.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppTools {

    /**
     * SD 卡是否可用
     */
    public static boolean existsSDCARD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check on the
        // next line yields false instead of throwing.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前是否是 Wi-Fi 连接
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is inspected, so a connected Wi-Fi that is not the active
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 接口签名：MD5(user_id + timestamp)，小写十六进制
     */
    public static String getToken(String user_id, String timestamp) {
        // The two strings are joined with no separator, so ("12", "345") and ("123", "45") both
        // sign the input "12345".
        return md5(user_id + timestamp);
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0–255 so %02x prints exactly two digits; byte
                // -1 becomes "ff", and the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run; it is
            // rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 回到桌面（不退出应用）
     */
    public static void toHomeScreen(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK starts the launcher in its own task, so the app's task is moved behind it
        // rather than finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 秒级时间戳按 pattern 格式化，时间戳为空或不是数字时返回 ""
     */
    public static String TimeStamp2DateYMD(String seconds, String pattern) {
        Date date = TimeStamp2Date(seconds);
        // A new SimpleDateFormat is built for each call, using the default locale and time zone.
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 秒级时间戳转 Date，为空或不是数字时返回 null
     */
    public static Date TimeStamp2Date(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return null;
        }
        try {
            // trim accepts " 60 ", and the seconds are scaled to Date's milliseconds, so "60"
            // becomes 60000. Text such as "6a" throws NumberFormatException and yields null.
            return new Date(Long.parseLong(seconds.trim()) * 1000);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 显示用的日期时间，如 2016-05-20 14:30；null 返回 ""
     */
    public static String getDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 当前秒级时间戳
     */
    public static String getTimeStamp() {
        // Integer division drops the milliseconds, so 1999 ms gives "1".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String Array2String(List<String> list, String separator) {
        // Elements are joined in list order, with the separator only between them.
        return TextUtils.join(separator, list);
    }

    /**
     * 去掉文章内容中的整页标签（html/head/body）和 script、style 块，以便放入内容模板
     */
    public static String delTagsFContent(String content) {
        if (content == null) {
            return "";
        }
        // (?is) makes the match case-insensitive and lets . cross newlines. The lazy .*? ends each
        // block at its first closing tag. The last step removes only the html and body tags and
        // keeps what was inside them.
        return content
                .replaceAll("(?is)<script\\b[^>]*>.*?</script>", "")
                .replaceAll("(?is)<style\\b[^>]*>.*?</style>", "")
                .replaceAll("(?is)<head\\b[^>]*>.*?</head>", "")
                .replaceAll("(?is)<!DOCTYPE[^>]*>", "")
                .replaceAll("(?is)</?(html|body)\\b[^>]*>", "");
    }

    public static void toIntent(Context context, Class<?> cls) {
        IntentUtil.gotoActivity(context, cls);
    }

    public static void toIntent(Context context, Bundle bundle, Class<?> cls) {
        // The bundle comes before the class here, the reverse of IntentUtil's argument order.
        IntentUtil.gotoActivity(context, cls, bundle);
    }

    public static void toIntent(Activity activity, Bundle bundle, Class<?> cls, int requestCode) {
        // Starting for a result needs an Activity, and requestCode comes back to that Activity's
        // onActivityResult.
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
