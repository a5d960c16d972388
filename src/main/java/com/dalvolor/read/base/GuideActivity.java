/*
 * Shows a first-launch picker of four age groups, each with its own picture and background. Up and
 * down step through the pages with a slide and fade, and confirm marks the first launch as done.
 * It then saves the chosen age-area string through App, opens MainActivity and closes this screen.
 */
package com.dalvolor.read.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolor.read.App;
import com.dalvolor.read.R;
import com.dalvolor.read.util.IntentUtil;

public class GuideActivity extends Activity {

	@Bind(R.id.iv_decoration)
	ImageView ivDecoration;
	@Bind(R.id.iv_age)
	ImageView ivAge;
	@Bind(R.id.iv_up)
	ImageView ivUp;
	@Bind(R.id.iv_down)
	ImageView ivDown;
	@Bind(R.id.iv_confirm)
	ImageView ivConfirm;

	/**
	 * Runs parallel to mPagesDecoration and to the R.array.age_area entries. curImageId indexes
	 * all three, so they need at least four entries in the same order.
	 */
	private int[] mPagesImgs = { R.mipmap.default_age1, R.mipmap.default_age2,
			R.mipmap.default_age3, R.mipmap.default_age4 };

	private int[] mPagesDecoration = { R.mipmap.default_age1_bg,
			R.mipmap.default_age2_bg, R.mipmap.default_age3_bg,
			R.mipmap.default_age4_bg };

	/**
	 * 当前浏览图片id
	 */
	private int curImageId = 0;
	TranslateAnimation translateAnimation;
	AlphaAnimation alphaAnimation;
	App mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ButterKnife.bind(this);
		if (mApplication == null)
			mApplication = (App) getApplication();

		// A single fade instance is reused for every page change.
		alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setFillAfter(true);
		// Hiding up on the first page and down on the last keeps curImageId within 0-3, the range
		// of the image arrays.
		if (curImageId == 0)
			ivUp.setVisibility(View.GONE);
		else
			ivUp.setVisibility(View.VISIBLE);

		if (curImageId == 3)
			ivDown.setVisibility(View.GONE);
		else
			ivDown.setVisibility(View.VISIBLE);
	}

	@OnClick({ R.id.iv_up, R.id.iv_confirm, R.id.iv_down })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_up:
			curImageId--;
			// Up slides the new picture in from 500 pixels below its resting place, while down
			// slides it in from 500 above.
			translateAnimation = new TranslateAnimation(0f, 0f, 500,
					0f);
			translateAnimation.setDuration(300);
			translateAnimation.setFillAfter(true);
			ivDecoration.setImageResource(mPagesDecoration[curImageId]);
			ivAge.setImageResource(mPagesImgs[curImageId]);
			ivAge.startAnimation(translateAnimation);
			ivDecoration.startAnimation(alphaAnimation);
			if (curImageId == 0)
				ivUp.setVisibility(View.GONE);
			else
				ivUp.setVisibility(View.VISIBLE);

			if (curImageId == 3)
				ivDown.setVisibility(View.GONE);
			else
				ivDown.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_confirm:
			mApplication.setFirstInState("false");
			// Takes the age-area string at the same index as the page on screen.
			mApplication.setAgeArea(getResources().getStringArray(R.array.age_area)[curImageId]);
			IntentUtil.gotoActivity(GuideActivity.this, MainActivity.class);
			// Closing the guide removes it from the back stack, so pressing back in the main
			// screen does not return here.
			finish();
			break;
		case R.id.iv_down:
			curImageId++;
			translateAnimation = new TranslateAnimation(0f, 0f,
					-500, 0f);
			translateAnimation.setDuration(300);
			translateAnimation.setFillAfter(true);
			ivDecoration.setImageResource(mPagesDecoration[curImageId]);
			ivAge.setImageResource(mPagesImgs[curImageId]);
			ivDecoration.startAnimation(alphaAnimation);
			ivAge.startAnimation(translateAnimation);
			if (curImageId == 0)
				ivUp.setVisibility(View.GONE);
			else
				ivUp.setVisibility(View.VISIBLE);

			if (curImageId == 3)
				ivDown.setVisibility(View.GONE);
			else
				ivDown.setVisibility(View.VISIBLE);
			break;
		}
	}

}
