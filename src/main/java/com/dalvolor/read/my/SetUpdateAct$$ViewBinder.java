/*
 * Binds SetUpdateAct's title view and its two update-mode checkboxes. Each is found by id, which
 * fails if the view is missing, and is cast into its field; both boxes get debouncing click
 * listeners that forward to the target's onClick, and unbind nulls the three fields while leaving
 * the listeners in place.
 */
package com.dalvolor.read.my;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvolor.read.R;
import com.dalvolor.read.base.TitleView;

public class SetUpdateAct$$ViewBinder<T extends SetUpdateAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.cbx_update0, "field 'mCbxupdat0' and method 'onClick'");
    target.mCbxupdat0 = finder.castView(view, R.id.cbx_update0, "field 'mCbxupdat0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cbx_update1, "field 'mCbxupdat1' and method 'onClick'");
    target.mCbxupdat1 = finder.castView(view, R.id.cbx_update1, "field 'mCbxupdat1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mCbxupdat0 = null;
    target.mCbxupdat1 = null;
  }
}
