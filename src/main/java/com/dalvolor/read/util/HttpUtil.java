/*
 * Wraps one shared asynchronous HTTP client so each request carries signing fields, and checks the
 * JSON reply envelope. The get and post variants put a seconds timestamp and a token from
 * AppTools.getToken into a RequestParams, then hand the request to the static client, which
 * reports to the caller's handler. checkMsg is then used on a parsed reply: it returns true only
 * when errcode is 0, and otherwise it may show the server's errmsg as a toast.
 */
package com.dalvolor.read.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvolor.read.App;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class HttpUtil {
    /**
     * One client is shared by every request here and by callers of getClient, so its settings
     * apply to all of them.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // The timeout is 10000 ms, i.e. 10 seconds, and is set once when the class loads.
        client.setTimeout(10000);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void get(Activity activity, String url, JsonHttpResponseHandler res) {

        get(activity, url, null, res);
    }


    public static void get(Activity activity, String url, RequestParams params, JsonHttpResponseHandler res) {

        get((App) activity.getApplication(), url, params, res);
    }

    /**
     * A non-null params object is changed in place: it gains user_id, timestamp and token, and
     * reusing it overwrites those keys.
     */
    public static void get(App app, String url, RequestParams params, JsonHttpResponseHandler res) {
        if (params == null) {
            params = new RequestParams();
        }
        // Seconds as a decimal string, e.g. 12345678 ms gives "12345"; the token is computed from
        // this same string.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String token = AppTools.getToken(app.getLoginUserId(), timestamp);
        params.put("user_id", app.getLoginUserId());
        params.put("timestamp", timestamp);
        params.put("token", token);
        getClient().get(url, params, res);
    }

    /**
     * Signs with the given id rather than the logged-in one, and adds only timestamp and token to
     * params.
     */
    public static void get(String user_id, String url, RequestParams params, JsonHttpResponseHandler res) {
        if (params == null) {
            params = new RequestParams();
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String token = AppTools.getToken(user_id, timestamp);
        params.put("timestamp", timestamp);
        params.put("token", token);
        getClient().get(url, params, res);
    }

    /**
     * Signs like the App get, but posts and returns the RequestHandle so the caller can keep or
     * cancel the request.
     */
    public static RequestHandle post(Activity activity, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        if (params == null) {
            params = new RequestParams();
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String token = AppTools.getToken(((App) activity
                .getApplication()).getLoginUserId(), timestamp);
        params.put("user_id",
                ((App) activity.getApplication()).getLoginUserId());
        params.put("timestamp", timestamp);
        params.put("token", token);

        return getClient().post(url, params, responseHandler);
    }

    /**
     * 初步解析接口返回值
     *
     * @param context
     * @param response
     * @return 是否成功
     */
    public static boolean checkMsg(Context context, JSONObject response) {
        boolean result = false;
        if (response == null) {
            // 返回值为空
            ToastUtil.show(context, "返回值错误");
        } else {
            // optInt yields 0 when errcode is absent or not numeric, so a reply without errcode
            // counts as success.
            if (response.optInt("errcode") == 0) {
                //解析成功

                result = true;
            } else {
                //解析失败
                String errmsg = response.optString("errmsg");
                // An empty or missing errmsg shows nothing, but the method still returns false.
                if (!TextUtils.isEmpty(errmsg)) {
                    ToastUtil.show(context, errmsg);
                }

            }
        }
        return result;
    }
}
