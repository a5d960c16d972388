/*
 * Binds SplashActivity's app name text and GIF view to its fields. It routes clicks on btn_start
 * to the activity's onClick through a DebouncingOnClickListener, which ignores rapid repeat
 * clicks. target is final because that listener captures it. unbind clears the two fields but
 * leaves the listener on the button.
 */
package com.dalvolor.read.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_name, "field 'appName'");
    target.appName = finder.castView(view, R.id.app_name, "field 'appName'");
    view = finder.findRequiredView(source, R.id.gif, "field 'gif'");
    target.gif = finder.castView(view, R.id.gif, "field 'gif'");
    view = finder.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.appName = null;
    target.gif = null;
  }
}
