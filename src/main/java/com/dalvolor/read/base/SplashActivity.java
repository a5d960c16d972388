/*
 * Shows a splash screen with a bold app name and a GIF sized from the app's image width. Pressing
 * start opens MainActivity with a slide transition and finishes this activity, so back does not
 * return here.
 */
package com.dalvolor.read.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolor.read.R;
import com.dalvolor.read.util.IntentUtil;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends BaseActivity {

  @Bind(R.id.gif) GifImageView gif;
  @Bind(R.id.app_name) TextView appName;

  @Override public int setContentView() {
    return R.layout.activity_splash;
  }

  @Override public void initView() {

  }

  @Override public void initData() {

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    appName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    appName.getPaint().setFakeBoldText(true);
    RelativeLayout.LayoutParams mLparams = (RelativeLayout.LayoutParams) gif.getLayoutParams();
    mLparams.width = mApplication.getmImgWidth();
    // Keeps a 640:475 aspect ratio with integer division; e.g. width 1080 gives 1080*475/640 =
    // 801.
    mLparams.height = mLparams.width * 475 / 640;
    gif.setLayoutParams(mLparams);
  }

  @OnClick(R.id.btn_start) public void onClick(View view) {
    IntentUtil.gotoActivity(this, MainActivity.class);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    finish();
  }
}
