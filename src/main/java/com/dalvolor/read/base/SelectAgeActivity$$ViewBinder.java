/*
 * Looks up the decoration image and the up and down arrow images in SelectAgeActivity's layout and
 * stores each in its matching field on bind. unbind sets all three back to null. findRequiredView
 * fails when a view is missing and puts the field name in the message.
 */
package com.dalvolor.read.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.read.R;

public class SelectAgeActivity$$ViewBinder<T extends SelectAgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_decoration, "field 'ivDecoration'");
    target.ivDecoration = finder.castView(view, R.id.iv_decoration, "field 'ivDecoration'");
    view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
    target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
  }

  @Override public void unbind(T target) {
    target.ivDecoration = null;
    target.ivUp = null;
    target.ivDown = null;
  }
}
