/*
 * Wires the settings screen's views to the fields and click handler of SetAct. bind looks up each
 * view id in the source and fails if one is missing. It casts and stores the views that have
 * fields. It gives the exit row, back button, offline entry, and the update, about and cache rows
 * a debouncing click listener that forwards to the target's OnClick, which tells them apart by
 * view id. unbind clears the stored references but leaves the click listeners on the views.
 */
package com.dalvolor.read.my;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;

public class SetAct$$ViewBinder<T extends SetAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.font_s, "field 'mFontS'");
    target.mFontS = finder.castView(view, R.id.font_s, "field 'mFontS'");
    view = finder.findRequiredView(source, R.id.font_m, "field 'mFontM'");
    target.mFontM = finder.castView(view, R.id.font_m, "field 'mFontM'");
    view = finder.findRequiredView(source, R.id.font_b, "field 'mFontB'");
    target.mFontB = finder.castView(view, R.id.font_b, "field 'mFontB'");
    view = finder.findRequiredView(source, R.id.font_group, "field 'mFontGroup'");
    target.mFontGroup = finder.castView(view, R.id.font_group, "field 'mFontGroup'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate'");
    target.mTvUpdate = finder.castView(view, R.id.tv_update, "field 'mTvUpdate'");
    view = finder.findRequiredView(source, R.id.tv_cachesize, "field 'mTvCacheFileSize'");
    target.mTvCacheFileSize = finder.castView(view, R.id.tv_cachesize, "field 'mTvCacheFileSize'");
    // The exit row is both a field and a click target, so a single lookup both stores it and
    // attaches its listener.
    view = finder.findRequiredView(source, R.id.lyt_exit, "field 'lyt_exit' and method 'OnClick'");
    target.lyt_exit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // These views only forward clicks and are not kept in fields.
    view = finder.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_offline, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_update, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_about, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_cache, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFontS = null;
    target.mFontM = null;
    target.mFontB = null;
    target.mFontGroup = null;
    target.mTvUpdate = null;
    target.mTvCacheFileSize = null;
    target.lyt_exit = null;
  }
}
