/*
 * Connects OffLineManageAct to its inflated layout. bind looks up each id in source and stores the
 * state view, the list, the three count radio buttons and the cbx_wifi_auto checkbox on the
 * target. It routes check changes of all four compound buttons to the single onCheckedChanged
 * method, and clicks on img_back to OnClick. unbind clears those six fields so the activity stops
 * referencing the views.
 */
package com.dalvolor.read.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;
import com.kennyc.view.MultiStateView;

public class OffLineManageAct$$ViewBinder<T extends OffLineManageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The description names both the field and the method, so a missing font_s fails bind with a
    // message pointing at both uses.
    view = finder.findRequiredView(source, R.id.font_s, "field 'mFontS' and method 'onCheckedChanged'");
    target.mFontS = finder.castView(view, R.id.font_s, "field 'mFontS'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // All four listeners call the same target method, which switches on the button id, so
          // the ids here must match its cases.
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.font_m, "field 'mFontM' and method 'onCheckedChanged'");
    target.mFontM = finder.castView(view, R.id.font_m, "field 'mFontM'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.font_b, "field 'mFontB' and method 'onCheckedChanged'");
    target.mFontB = finder.castView(view, R.id.font_b, "field 'mFontB'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cbx_wifi_auto, "field 'cbx_wifi_auto' and method 'onCheckedChanged'");
    target.cbx_wifi_auto = finder.castView(view, R.id.cbx_wifi_auto, "field 'cbx_wifi_auto'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    // img_back is click-only, with no field; the debouncing listener ignores rapid repeat taps, so
    // OnClick is not run twice.
    view = finder.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay attached to the views; only the activity's references are
    // cleared.
    target.multiStateView = null;
    target.listView = null;
    target.mFontS = null;
    target.mFontM = null;
    target.mFontB = null;
    target.cbx_wifi_auto = null;
  }
}
