/*
 * Common base for the app's screens. It applies the day or night theme, inflates the subclass
 * layout and colors the status bar, then calls the subclass's initView and initData in that order.
 * It can also register with the default EventBus, reports page start and end to the analytics
 * agent on resume and pause, and replaces the transition animations on every startActivity and
 * finish.
 */
package com.dalvolor.read.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.dalvolor.read.App;
import com.dalvolor.read.R;
import com.shelwee.update.UpdateHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends Activity{

	protected View mViewMask;
	
	public TitleView titleView;

	public App mApplication;

	/**
	 * Must be set through setRegistEventBus before this class's onCreate runs. onDestroy checks
	 * the same flag, which keeps registration and unregistration paired.
	 */
	private boolean registEventBus = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mApplication == null)
			mApplication = (App) getApplication();
		// The theme is set before setContentView so that the inflated views pick up its
		// attributes.
		if (mApplication.isNight())
			getActivity().setTheme(R.style.NightTheme);
		else
			getActivity().setTheme(R.style.DayTheme);
		setContentView(setContentView());
		titleView = getViewById(R.id.titleView);
		initSystemBar(mApplication.getTitleColor());
		if (registEventBus) {
			EventBus.getDefault().register(this);
		}
		// The mask stays visible only in night mode; layouts without R.id.view_mask skip this
		// step.
		mViewMask = getViewById(R.id.view_mask);
		if (mViewMask != null && !mApplication.isNight()) {
			mViewMask.setVisibility(View.GONE);
		}

		initView();
		initData();
	}
	
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initSystemBar(int colorResId) {
        // The status bar color can be set only from API 21 on; older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(colorResId));
        }
    }

	/**
	 * Returns the layout resource id that onCreate inflates.
	 */
	public abstract int setContentView();

	public abstract void initView();

	public abstract void initData();

	public Activity getActivity() {
		return this;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleView != null) {
			titleView.setTitle(getTitle());
		}
	}

	public void showTitleBackBtn() {
		if (titleView != null) {
			titleView.showBackBtn(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

	}


	/**
	 * Builds an update helper that points at the app-info endpoint with auto-install on;
	 * isHintNewVersion is passed straight through to the helper.
	 */
	public void checkUpdate(boolean isHintNewVersion) {

		UpdateHelper updateHelper = new UpdateHelper.Builder(getActivity())
				.isHintNewVersion(isHintNewVersion)
				.checkUrl("http://www.readapp.example/DDApi/mobile/getAppinfo?key=app_key&val=YOUR_APP_ID").isAutoInstall(true)
				.build();

		updateHelper.check();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (registEventBus) {
			EventBus.getDefault().unregister(this);
		}
		titleView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPackageName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPackageName());
		MobclickAgent.onPause(this);
	}

	/**
	 * The two transitions mirror each other: a new screen enters from the right, and closing one
	 * slides back from the left.
	 */
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);// 覆盖Activity切换动画
	}

	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);// 覆盖Activity切换动画
	}

	public void setRegistEventBus(boolean b) {
		registEventBus = b;
	}
	
	public <T extends View> T getViewById(int id) {
		return findViewById(id);
	}
}
