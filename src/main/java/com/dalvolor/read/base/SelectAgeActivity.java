/*
 * Shows a first-launch screen where the user picks an age range from four vertically paged images
 * and confirms it. onCreate inflates each page into pagers, and the inner adapter serves them. The
 * up and down arrows and vertical flings caught in dispatchTouchEvent all change curItemId, clamp
 * it to 0 to 3 and move the pager. Page callbacks also update the decoration image and arrow
 * visibility. Confirming stores the age_area entry for the shown page in App, clears FirstIn and
 * finishes with result 100. The back key is swallowed, so confirming is the only way out.
 */
package com.dalvolor.read.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvolor.read.App;
import com.dalvolor.read.R;
import com.dalvolor.read.util.PreferenceUtils;
import com.viewpager.PagerAdapter;
import com.viewpager.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择适合年龄类型
 */

public class SelectAgeActivity extends FragmentActivity
    implements GestureDetector.OnGestureListener, View.OnTouchListener, ViewPager.OnPageChangeListener {
  App mApplication;
  ViewPager viewPager;
  ImageView ivAge, ivConfirm;
  @Bind(R.id.iv_decoration) ImageView ivDecoration;
  @Bind(R.id.iv_up) ImageView ivUp;
  @Bind(R.id.iv_down) ImageView ivDown;
  /**
   * Four entries each, indexed by page number; a page index outside 0 to 3 throws.
   */
  private int[] mPagesImgs =
      { R.mipmap.default_age1, R.mipmap.default_age2, R.mipmap.default_age3, R.mipmap.default_age4 };
  private int[] mPagesDecoration =
      { R.mipmap.default_age1_bg, R.mipmap.default_age2_bg, R.mipmap.default_age3_bg,R.mipmap.default_age4_bg };
  private int curImageId = 0;
  ViewGroup.LayoutParams para;
  int width, height;
  /**
   * Page the arrows and flings move from, kept within 0 to 3 by clamping after each step.
   */
  int curItemId = 0;
  private GestureDetector mGestureDetector;
  /**
   * Vertical travel in pixels that a fling needs before it changes page.
   */
  private int verticalMinDistance = 100;
  /**
   * With 0, any fling whose vertical speed is non-zero passes the check.
   */
  private int minVelocity = 0;
  /**
   * Fades the decoration in from 0.1 to full opacity over one second, restarted on each page
   * change.
   */
  AlphaAnimation alphaAnimation;
  private VerticalFragementPagerAdapter mAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    setContentView(R.layout.activity_select_age);
    ButterKnife.bind(this);
    initGesture();
    alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
    alphaAnimation.setDuration(1000L);
    alphaAnimation.setFillAfter(true);
    WindowManager wm = getWindowManager();
    width = wm.getDefaultDisplay().getWidth();
    height = wm.getDefaultDisplay().getHeight();
    // The field starts null, so the App is fetched here before the confirm listeners can use it.
    if (mApplication == null) mApplication = (App) getApplication();
    viewPager = findViewById(R.id.vp_age);
    para = ivDecoration.getLayoutParams();
    // Example on a 1080 px wide screen: the decoration becomes 972 by 41 px, since 1080*0.038 =
    // 41.04 is truncated.
    para.width = (int) (width*0.9);
    para.height = (int) (width*0.038);
    ivDecoration.setLayoutParams(para);
    // 4 matches the length of both image arrays.
    for (int i = 0; i < 4; i++) {
      //新建一个View，这个View也就是我们将要展示的画面~
      View pagerView = LayoutInflater.from(this).inflate(R.layout.layout_select_age, null);
      ivAge = pagerView.findViewById(R.id.iv_age);
      para = ivAge.getLayoutParams();
      // A square 35% of screen width, e.g. 378 px on a 1080 px screen.
      para.width = (int) (width*0.35);
      para.height = (int) (width*0.35);
      ivAge.setLayoutParams(para);
      ivAge.setBackgroundResource(mPagesImgs[i]);
      ivConfirm = pagerView.findViewById(R.id.iv_confirm);
      ivConfirm.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PreferenceUtils.setPrefBoolean(SelectAgeActivity.this,"FirstIn",false);
          // Uses the pager's current page, so age_area needs at least four entries in page order.
          mApplication.setAgeArea(getResources().getStringArray(R.array.age_area)[viewPager.getCurrentItem()]);
          Intent intent = new Intent(SelectAgeActivity.this,MainActivity.class);
          // MainActivity rebuilds its pages on its own request code, whatever this result code is.
          setResult(100,intent);
          finish();
        }
      });
      // pagers is declared further down, but field initializers run before onCreate, so the list
      // already exists here.
      pagers.add(pagerView);
    }
    mAdapter = new VerticalFragementPagerAdapter();
    viewPager.setAdapter(mAdapter);
    viewPager.setOnPageChangeListener(this);
    // The pager starts on page 0, so this normally hides the up arrow.
    if (viewPager.getCurrentItem()==0) {
      ivUp.setVisibility(View.GONE);
    } else if (viewPager.getCurrentItem()==3){
      ivDown.setVisibility(View.GONE);
    } else {
      ivUp.setVisibility(View.VISIBLE);
      ivDown.setVisibility(View.VISIBLE);
    }

    ivUp.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        curItemId --;
        // Example: on page 0, a tap makes curItemId -1, which is clamped back to 0.
        if (curItemId <= 0) curItemId = 0;
        viewPager.setCurrentItem(curItemId);
        ivDecoration.setBackgroundResource(mPagesDecoration[curItemId]);
        ivDecoration.startAnimation(alphaAnimation);
        if (viewPager.getCurrentItem()==0) {
          ivUp.setVisibility(View.GONE);
        } else if (viewPager.getCurrentItem()==3){
          ivDown.setVisibility(View.GONE);
        } else {
          ivUp.setVisibility(View.VISIBLE);
          ivDown.setVisibility(View.VISIBLE);
        }
      }
    });
    ivDown.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        curItemId ++;
        if (curItemId >= 3) curItemId = 3;
        viewPager.setCurrentItem(curItemId);
        ivDecoration.setBackgroundResource(mPagesDecoration[curItemId]);
        ivDecoration.startAnimation(alphaAnimation);
        if (viewPager.getCurrentItem()==0) {
          ivUp.setVisibility(View.GONE);
        } else if (viewPager.getCurrentItem()==3){
          ivDown.setVisibility(View.GONE);
        } else {
          ivUp.setVisibility(View.VISIBLE);
          ivDown.setVisibility(View.VISIBLE);
        }
      }
    });
  }
  @Override public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override public void onShowPress(MotionEvent e) {

  }

  @Override public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override public void onLongPress(MotionEvent e) {

  }

  /**
   * A fling upward by more than 100 px (start Y minus end Y) moves to the next page; a fling
   * downward moves to the previous one. At most one branch can hold. false is returned, so the
   * touch is not consumed here.
   */
  @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (e1.getY() - e2.getY() > verticalMinDistance && Math.abs(velocityY) > minVelocity) {
      curItemId ++;
      if (curItemId >= 3) curItemId = 3;
      viewPager.setCurrentItem(curItemId);
      ivDecoration.setBackgroundResource(mPagesDecoration[curItemId]);
      ivDecoration.startAnimation(alphaAnimation);
      if (viewPager.getCurrentItem()==0) {
        ivUp.setVisibility(View.GONE);
      } else if (viewPager.getCurrentItem()==3){
        ivDown.setVisibility(View.GONE);
      } else {
        ivUp.setVisibility(View.VISIBLE);
        ivDown.setVisibility(View.VISIBLE);
      }
    }
    if (e2.getY() - e1.getY() > verticalMinDistance && Math.abs(velocityY) > minVelocity) {
      curItemId --;
      if (curItemId <= 0) curItemId = 0;
      viewPager.setCurrentItem(curItemId);
      ivDecoration.setBackgroundResource(mPagesDecoration[curItemId]);
      ivDecoration.startAnimation(alphaAnimation);
      if (viewPager.getCurrentItem()==0) {
        ivUp.setVisibility(View.GONE);
      } else if (viewPager.getCurrentItem()==3){
        ivDown.setVisibility(View.GONE);
      } else {
        ivUp.setVisibility(View.VISIBLE);
        ivDown.setVisibility(View.VISIBLE);
      }
    }
    return false;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return false;
  }

  /**
   * Every touch goes to the detector before normal dispatch, so flings are seen even when the
   * pager handles the touch. The detector's result is ignored.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    mGestureDetector.onTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }
  private void initGesture() {
    // This activity is the listener, so onFling above receives the detected gestures.
    mGestureDetector = new GestureDetector(this);
  }
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    //屏蔽back键
    return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
  }
  /**
   * Runs on each scroll callback. It resets the arrows for the reported page and restarts the fade
   * on its decoration.
   */
  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (position == 0) {
      ivUp.setVisibility(View.GONE);
    } else if (position == 3){
      ivDown.setVisibility(View.GONE);
    } else {
      ivUp.setVisibility(View.VISIBLE);
      ivDown.setVisibility(View.VISIBLE);
    }
    ivDecoration.setBackgroundResource(mPagesDecoration[position]);
    ivDecoration.startAnimation(alphaAnimation);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
  @Override public void onPageSelected(int position) {
    // A drag changes the page without a fling, so the arrows go on from the page shown.
    curItemId = position;
  }
  /**
   * The four inflated page views; the adapter's count is this list's size.
   */
  private List<View> pagers = new ArrayList<>();
  private class VerticalFragementPagerAdapter extends PagerAdapter {

    @Override public int getCount() {
      return pagers.size();
    }

    /**
     * Each page's key is its own view, as returned by instantiateItem, so identity comparison is
     * enough.
     */
    @Override public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    /**
     * Reuses the stored view instead of inflating it again; destroyItem only detaches it, so it
     * can be added back later.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
      container.addView(pagers.get(position));
      return pagers.get(position);
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
