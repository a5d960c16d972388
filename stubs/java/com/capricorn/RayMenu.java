/*
 * Stand-in for RayMenu (com.capricorn): a small working replacement with only the members this app
 * calls - a horizontal bar showing the items given to addItem, each an equal share wide
 * (the arc animation is not rebuilt).
 */
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class RayMenu extends LinearLayout {

    public RayMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void addItem(View item, OnClickListener listener) {
        item.setOnClickListener(listener);
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
