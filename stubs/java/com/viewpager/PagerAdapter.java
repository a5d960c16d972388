/*
 * Stand-in for the PagerAdapter of com.viewpager: a small working replacement with only the members
 * this app calls - support-v4's PagerAdapter under this package's name.
 */
package com.viewpager;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
