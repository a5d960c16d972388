/*
 * Stand-in for the ViewPager of com.viewpager: a small working replacement with only the members
 * this app calls - it hands everything on to support-v4's ViewPager.
 */
package com.viewpager;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
