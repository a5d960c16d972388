/*
 * Connects OffLineAct's view fields and handlers to its inflated layout. bind looks up each id in
 * source and stores the two radio buttons, the list, the radio group and the state view on the
 * target. It routes check changes of rb_start and rb_stop to onCheckedChanged, and clicks on
 * img_back and img_setting to OnClick. unbind clears the stored fields so the target no longer
 * references the views, but the listeners stay attached to the views.
 */
package com.dalvolor.read.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;
import com.kennyc.view.MultiStateView;

public class OffLineAct$$ViewBinder<T extends OffLineAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description in its message if the layout lacks the id, so
    // a renamed or removed view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.rb_start, "field 'rb_start' and method 'onCheckedChanged'");
    target.rb_start = finder.castView(view, R.id.rb_start, "field 'rb_start'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Both radio buttons forward to the same target method, which tells them apart by view
          // id.
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_stop, "field 'rb_stop' and method 'onCheckedChanged'");
    target.rb_stop = finder.castView(view, R.id.rb_stop, "field 'rb_stop'");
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
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    // img_back and img_setting get no field, only a click handler; DebouncingOnClickListener
    // suppresses rapid repeat clicks, so one tap does not run OnClick twice.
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
    view = finder.findRequiredView(source, R.id.img_setting, "method 'OnClick'");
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
    // Only the views bound to fields are cleared; the click-only views were never stored.
    target.rb_start = null;
    target.rb_stop = null;
    target.listView = null;
    target.rg = null;
    target.multiStateView = null;
  }
}
