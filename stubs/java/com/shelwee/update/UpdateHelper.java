/*
 * Stand-in for UpdateHelper (com.shelwee.update): a small working replacement with only the members
 * this app calls.
 * check() reads the app-info JSON at the check URL ({"errcode":0,"data":{"versionCode":..,
 * "versionName":..,"apkUrl":..,"changeLog":..}}); when its versionCode is newer than the installed
 * one it offers the apkUrl in a dialog (opened with ACTION_VIEW), otherwise it can say the app is up
 * to date.
 */
package com.shelwee.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdateHelper {

    private static final AsyncHttpClient sClient = new AsyncHttpClient();

    private final Activity mActivity;
    private final String mCheckUrl;
    private final boolean mHintNewVersion;

    private UpdateHelper(Builder builder) {
        mActivity = builder.activity;
        mCheckUrl = builder.checkUrl;
        mHintNewVersion = builder.hintNewVersion;
    }

    public void check() {
        sClient.get(mCheckUrl, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (mActivity.isFinishing()) {
                    return;
                }
                JSONObject data = response.optJSONObject("data");
                if (response.optInt("errcode", -1) != 0 || data == null) {
                    hint("检查更新失败");
                } else if (data.optInt("versionCode") > installedVersionCode()) {
                    showNewVersion(data);
                } else {
                    hint("当前已是最新版本");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (!mActivity.isFinishing()) {
                    hint("检查更新失败");
                }
            }
        });
    }

    private int installedVersionCode() {
        try {
            return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void showNewVersion(JSONObject data) {
        final String apkUrl = data.optString("apkUrl");
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + data.optString("versionName"))
                .setMessage(data.optString("changeLog"))
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The apkUrl is handed to whatever app handles ACTION_VIEW, usually the
                        // browser. The library downloads the APK itself and shows its progress in
                        // a notification; this stub does neither.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void hint(String text) {
        if (mHintNewVersion) {
            Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static class Builder {
        private final Activity activity;
        private String checkUrl;
        private boolean hintNewVersion;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder checkUrl(String url) {
            checkUrl = url;
            return this;
        }

        public Builder isHintNewVersion(boolean hint) {
            hintNewVersion = hint;
            return this;
        }

        /** The download is handed to the browser, so there is no install step to automate. */
        public Builder isAutoInstall(boolean autoInstall) {
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }
}
