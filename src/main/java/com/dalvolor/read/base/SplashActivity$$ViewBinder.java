package com.dalvolor.read.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.app_name, "field 'appName'");
    target.appName = (TextView) finder.castView(view, R.id.app_name, "field 'appName'");
    view = (View) finder.findRequiredView(source, R.id.gif, "field 'gif'");
    target.gif = (GifImageView) finder.castView(view, R.id.gif, "field 'gif'");
    // btn_start has no field; only its click is wired to onClick.
    view = (View) finder.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // starts MainActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The btn_start click listener is not removed here.
   */
  @Override public void unbind(T target) {
    target.appName = null;
    target.gif = null;
  }
}
