/*
 * Hosts the app's four main pages as fragments in lyt_content and switches between them from a
 * RayMenu of four icons. initView builds the menu. initFragment then drops any added fragments,
 * creates fresh ones and shows one page through showFragment, which hides every other page and
 * records the shown index in position. The same rebuild runs in four cases: onResume finds night
 * mode changed, a night-mode event arrives, an age event arrives, or the first-launch age screen
 * returns. Two back presses within two seconds leave for the home screen.
 */
package com.dalvolor.read.base;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.capricorn.RayMenu;
import com.dalvolor.read.R;
import com.dalvolor.read.entity.Event;
import com.dalvolor.read.magazine.MagazineFragment;
import com.dalvolor.read.my.MyFragment;
import com.dalvolor.read.search.SearchFragment;
import com.dalvolor.read.selection.SelectionFragment;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.IntentUtil;
import com.dalvolor.read.util.PreferenceUtils;
import com.dalvolor.read.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Activity
 */

public class MainActivity extends BaseActivity {

  @Bind(R.id.ray_menu) RayMenu mRayMenu;
  private boolean currActIsNight;
  /**
   * Entry i is the page for menu item i and icon entry i: selection, magazine, search, my.
   */
  private List<Fragment> fragments = new ArrayList<>();
  /**
   * Stays -1 until the first showFragment, so no page is paused on the very first show.
   */
  private int position = -1;
  /**
   * Must keep the same length and order as mMenuCheckedIcon, because showImg indexes both arrays
   * with the same i.
   */
  private static final int[] mMenuNormalIcon = { R.mipmap.menu_jx_normal, R.mipmap.menu_zj_normal,
      R.mipmap.menu_search_normal, R.mipmap.menu_my_normal };
  private static final int[] mMenuCheckedIcon = { R.mipmap.menu_jx_checked_, R.mipmap.menu_zj_check,
      R.mipmap.menu_search_checked, R.mipmap.menu_my_checked };
  /**
   * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
   * toast.
   */
  private long mExitTime = 0;
  /**
   * Request code for the age screen. onActivityResult compares against it and ignores the result
   * code.
   */
  int RequestCode = 100;

  @Override public int setContentView() {
    setRegistEventBus(true);
    // Runs the update check when the app's update type is 0 or the device is on Wi-Fi.
    if (mApplication.getUpdateType()==0||AppTools.isWifi(this)) checkUpdate(false);
    return R.layout.activity_main;
  }

  @Override public void initView() {
    boolean hasCreateShortcut =
        PreferenceUtils.getPrefBoolean(getActivity(), "hasCreateShortcut", false);
    if (!hasCreateShortcut && hasCreateShortcut) {
      PreferenceUtils.setPrefBoolean(getActivity(), "hasCreateShortcut", true);
    }
    // Must run before initMenu, which adds items to mRayMenu.
    ButterKnife.bind(this);
    initMenu();
    initFragment(0,true);
    // Marks the first icon as checked to match page 0 shown just above.
    showImg(0);
    // Remembered so onResume can detect a night-mode switch made while this activity was in the
    // background.
    currActIsNight = mApplication.isNight();
  }

  @Override public void initData() {
    // FirstIn defaults to true, so a fresh install opens the age screen; SelectAgeActivity sets it
    // to false on confirm.
    if (PreferenceUtils.getPrefBoolean(this,"FirstIn",true)) {
      IntentUtil.gotoActivityForResult(this, SelectAgeActivity.class, RequestCode);
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (mApplication.isNight() != currActIsNight) {
      initFragment(0,false);
      currActIsNight = mApplication.isNight();
    }
  }

  private void initMenu() {
    int itemCount = mMenuNormalIcon.length;
    for (int i = 0; i < itemCount; i++) {
      ImageView item = new ImageView(this);
      item.setImageResource(mMenuNormalIcon[i]);
      // The tag "img0" to "img3" is how showImg finds each item again.
      item.setTag("img" + i);
      final int position = i;
      mRayMenu.addItem(item, new View.OnClickListener() {
        @Override public void onClick(View v) {
          showFragment(position,true);
          showImg(position);
        }
      });
    }
  }
  /**
   * Removes all added fragments in one committed transaction, then builds new instances, so any
   * page state is lost on each rebuild. page must be 0 to 3.
   */
  private void initFragment(int page, boolean animate) {
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    for (Fragment f : fragments) if (f.isAdded()) ft.remove(f);
    ft.commit();
    fragments.clear();
    fragments.add(new SelectionFragment());
    fragments.add(new MagazineFragment());
    fragments.add(new SearchFragment());
    fragments.add(new MyFragment());
    showFragment(page,animate);
  }

  /**
   * index must be 0 to 3, or fragments.get throws IndexOutOfBoundsException. A page is added to
   * lyt_content on its first show; after that it is only shown or hidden.
   */
  public void showFragment(int index, boolean animate) {
    Fragment fragment = fragments.get(index);
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    if (animate) ft.setCustomAnimations(R.anim.slide_in_left_f, R.anim.slide_out_right_f);
    // hide and show leave fragment lifecycles unchanged, so the old page's onPause and an already
    // added page's onResume are called here directly.
    if (position >= 0) fragments.get(position).onPause();
    if (fragment.isAdded()) {
      fragment.onResume();
    } else {
      ft.add(R.id.lyt_content, fragment);
    }
    for (int i = 0; i < fragments.size(); i++) {
      Fragment f =  fragments.get(i);
      if (index == i) {
        ft.show(f);
      } else {
        ft.hide(f);
      }
    }
    ft.commit();
    position = index;
    // The title colour is chosen by page index and then applied to the system bar.
    mApplication.setTitleColor(position);
    initSystemBar(mApplication.getTitleColor());
  }
  public void showImg(int index) {
    for (int i = 0; i < mMenuNormalIcon.length; i++) {
      ImageView imgView = mRayMenu.findViewWithTag("img" + i);
      if (i == index) {
        imgView.setImageResource(mMenuCheckedIcon[i]);
      } else {
        imgView.setImageResource(mMenuNormalIcon[i]);
      }
    }
  }

  @Override public void onBackPressed() {
    // Example: a press at t shows the toast and stores t. A press at t+1500 goes home. A press at
    // t+2500 shows the toast again. super.onBackPressed is never called.
    if ((System.currentTimeMillis() - mExitTime) > 2000) {
      ToastUtil.show(this, R.string.toast_exit_app);
      mExitTime = System.currentTimeMillis();
    } else {
      AppTools.toHomeScreen(this);
    }
  }

  public void onEventMainThread(Event.NightModeEvent event) {
    // A negative page leaves the fragments untouched.
    if (event.page >= 0) initFragment(event.page,false);
  }

  public void onEventMainThread(Event.SelectAgeEvent event) {
    initFragment(0,false);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RequestCode) {
      initFragment(0,false);
    }
  }
}
