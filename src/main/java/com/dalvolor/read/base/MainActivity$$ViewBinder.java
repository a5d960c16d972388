/*
 * Binds MainActivity's mRayMenu field to the ray_menu view of its layout when ButterKnife binds
 * the activity, and sets the field back to null on unbind.
 */
package com.dalvolor.read.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dalvolor.read.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ray_menu, "field 'mRayMenu'");
    target.mRayMenu = finder.castView(view, R.id.ray_menu, "field 'mRayMenu'");
  }

  @Override public void unbind(T target) {
    target.mRayMenu = null;
  }
}
