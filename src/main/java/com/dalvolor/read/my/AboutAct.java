/*
 * Shows a back button and the installed version name, read from the package manager and shown
 * after a fixed prefix.
 */
package com.dalvolor.read.my;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dalvolor.read.R;
import com.dalvolor.read.base.BaseActivity;

/**
 * 关于
 */
public class AboutAct extends BaseActivity {

    @Override
    public int setContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        showTitleBackBtn();
    }

    @Override
    public void initData() {
        TextView tvVersion = getViewById(R.id.tv_version);
        try {
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the label is cleared and the screen still opens.
            tvVersion.setText("");
        }
    }
}
