/*
 * Binds MagazineDetailAct's multiStateView and listView by id from source, casting each to its
 * field type; the bind fails if either view is missing, and unbind nulls both fields.
 */
package com.dalvolor.read.magazine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalvolor.read.R;
import com.kennyc.view.MultiStateView;

public class MagazineDetailAct$$ViewBinder<T extends MagazineDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.multiStateView = null;
    target.listView = null;
  }
}
